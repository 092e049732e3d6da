/*
 * Checks a cold start: MainActivity is the launcher, and starting it registers a JS bridge that
 * answers reqMpSdk with empty params. Once the main looper idles, the app starts InitActivity
 * without a permissions extra.
 */
package com.quavara.teaapp.android.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ss.union.sdk.init.InitActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;

public class AppStartTest extends AppTestSupport {

    @Test
    public void appStartsRegistersBridgeAndRequestsAgreement() {
        assertTrue(app instanceof MainApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        startMain();

        assertTrue(EgretNativeAndroid.jsCall("sendToNative", "{\"funName\":\"reqMpSdk\",\"params\":{}}"));
        assertEquals("{\"funName\":\"onMpSdk\",\"params\":{}}", jsMessages().get(0));

        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), started.getComponent().getClassName());
        // A null permissions extra makes InitActivity show the privacy agreement rather than the
        // permission step.
        assertEquals(null, started.getStringArrayExtra(InitActivity.EXTRA_PERMISSIONS));
    }
}
