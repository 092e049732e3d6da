package com.quavara.teaapp.android.ohayoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.bytedance.applog.AppLog;
import com.quavara.teaapp.android.ohayoo.ads.RewardVideoMgr;
import com.quavara.teaapp.android.ohayoo.view.DemoTips;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.SdkConfig;
import com.ss.union.game.sdk.SdkInitializer;
import com.ss.union.sdk.init.InitActivity;
import com.ss.union.sdk.init.fragment.PermissionFragment;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Runs each test on the app that Robolectric builds from the manifest. The app keeps its
 * singletons in static fields, which Robolectric keeps from one test to the next, so each test
 * starts with fresh ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Fixed 16-hex-digit id, so tests can compute the expected device id from it.
     */
    protected static final String ANDROID_ID = "a1b2c3d4e5f60718";
    protected Application app;
    protected ActivityController<MainActivity> main;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /**
     * Runs after each test, so the next starts with nulls, empty collections and a new DemoTips.
     */
    @After
    public void freshSingletons() throws Exception {
        set(SdkInitializer.class, "instance", null);
        set(SdkConfig.class, "instance", null);
        set(LGSDK.class, "initSuccess", false);
        ((Collection<?>) get(LGSDK.class, "initCallbacks")).clear();
        set(JsInterface.class, "_instance", null);
        set(RewardVideoMgr.class, "_instance", null);
        set(DemoTips.class, "instance", new DemoTips());
        PermissionFragment.permissionCallback = null;
        set(AppLog.class, "did", null);
        ((Map<?, ?>) get(EgretNativeAndroid.class, "interfaces")).clear();
    }

    /**
     * Reads static fields only, private ones included; f.get(null) fails for an instance field.
     */
    protected static Object get(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    protected static void set(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs only tasks due now; use runFor for delayed ones.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for that long, delayed tasks included. */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Opens the next screen the app started, as Android would. */
    protected Activity openStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Always builds InitActivity from the intent; returns null when nothing was started.
        return intent == null ? null : Robolectric.buildActivity(InitActivity.class, intent).setup().get();
    }

    /** Answers the screen's pending permission request as the user; returns what was asked. */
    protected String[] answerPermissions(Activity activity, boolean allow) {
        // Throws when the screen made no request, because request is null then.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request.requestedPermissions;
    }

    /** Starts the game screen and lets SDK init finish as after the permission step. */
    protected MainActivity startInitialised() {
        MainActivity activity = startMain();
        // Feeds an empty permission result directly, skipping the agreement and permission
        // screens.
        SdkInitializer.getInstance().onPermissionResult(new ArrayList<>(), new ArrayList<>());
        // One second of looper time lets delayed init tasks run.
        runFor(1000);
        return activity;
    }

    /** The messages the app sent to the game's JS. */
    protected static List<String> jsMessages() {
        List<String> out = logs(EgretNativeAndroid.TAG);
        // Strips the sendToJS prefix that the bridge log puts before each message.
        out.replaceAll(msg -> msg.replaceFirst("^sendToJS ", ""));
        return out;
    }

    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }
}
