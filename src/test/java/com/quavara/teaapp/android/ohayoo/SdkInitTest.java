/*
 * Checks the consent and permission steps that come before SDK initialisation. On a first launch,
 * the main activity shows an agreement dialog. Agreeing stores a flag in the lg_init_config
 * preferences and starts a permission activity. Whether permissions are allowed or denied, init
 * then completes and an ad count of one is sent to the page. Disagreeing starts nothing and leaves
 * SdkConfig unset. A stored agreement skips the dialog on later launches, and saved times are kept
 * per key, with -1 for an unknown key.
 */
package com.quavara.teaapp.android.ohayoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.SdkConfig;
import com.ss.union.game.sdk.SdkInitializer;
import com.ss.union.sdk.init.InitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkInitTest extends AppTestSupport {
    /**
     * The permissions the init step must request, in this order; assertArrayEquals compares order
     * as well as content.
     */
    private static final String[] APP_PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Launches the main activity, runs its queued work and opens the activity it started, then
     * returns the latest dialog, which is the agreement.
     */
    private AlertDialog showAgreement() {
        startMain();
        idle();
        openStarted();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Shared tail for both permission answers: either way, the permission activity must finish and
     * both the game SDK and the ad SDK must report success. The first message to the page must be
     * the ad count.
     */
    private void agreeAndAnswer(boolean allow) {
        AlertDialog dialog = showAgreement();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(app.getSharedPreferences("lg_init_config", Context.MODE_PRIVATE)
                .getBoolean("key_is_agree_privacy_policy", false));
        Activity permissionStep = openStarted();
        assertArrayEquals(APP_PERMISSIONS, answerPermissions(permissionStep, allow));
        // The permission step finishes and init completes later, so a simulated second is run
        // before the checks.
        runFor(1000);
        assertTrue(permissionStep.isFinishing());
        assertTrue(LGSDK.isSdkInitSuccess());
        assertTrue(SdkConfig.getInstance().isAdSdkInit());
        assertTrue(logs("TT_AD_SDK").contains("onSdkInitSuccess"));
        assertEquals("{\"funName\":\"updateAdCount\",\"params\":{\"adCount\":\"1\"}}", jsMessages().get(0));
    }

    @Test
    public void firstLaunchShowsAgreementFromConfigThenAllowedPermissionsInit() {
        AlertDialog dialog = showAgreement();
        String message = shadowOf(dialog).getMessage().toString();
        // The agreement text is built from app configuration, so each expected fragment must
        // appear in the dialog message; the fragment is the assertion message, so a failure names
        // it.
        for (String part : new String[]{"Miao Tea", "Example Studio Co., Ltd.", "2020-11-20", "Example Road 1, Example City"}) {
            assertTrue(part, message.contains(part));
        }
        assertEquals("Agree", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Disagree", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Nothing is initialised while the dialog waits for an answer.
        assertFalse(LGSDK.isSdkInitSuccess());
        agreeAndAnswer(true);
    }

    @Test
    public void deniedPermissionsStillInit() {
        agreeAndAnswer(false);
    }

    @Test
    public void disagreeStopsInit() {
        showAgreement().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // A null next started activity shows that no permission step was launched after refusing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(LGSDK.isSdkInitSuccess());
        assertNull(SdkConfig.getInstance());
    }

    @Test
    public void laterLaunchWithAgreementStoredSkipsIt() throws Exception {
        app.getSharedPreferences("lg_init_config", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_agree_privacy_policy", true).commit();
        // Singletons are reset and the application's onCreate is run again, so the stored flag is
        // read at startup as on a new launch.
        freshSingletons();
        app.onCreate();
        startMain();
        idle();
        // With the dialog skipped, the first activity started is already the permission step, and
        // it carries the permission list as an intent extra.
        Activity first = openStarted();
        assertArrayEquals(APP_PERMISSIONS, first.getIntent().getStringArrayExtra(InitActivity.EXTRA_PERMISSIONS));
        answerPermissions(first, true);
        idle();
        assertTrue(LGSDK.isSdkInitSuccess());
    }

    @Test
    public void savedTimesAreKeptPerKey() {
        SdkInitializer sdk = SdkInitializer.getInstance();
        // An unsaved key reads as -1, and saving under one key leaves the other key's value
        // unchanged.
        assertEquals(-1, sdk.getTime("splash"));
        sdk.saveTime("splash", 1234L);
        sdk.saveTime("other", 99L);
        assertEquals(1234L, sdk.getTime("splash"));
        assertEquals(99L, sdk.getTime("other"));
    }
}
