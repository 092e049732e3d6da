/*
 * Writes info-level logcat lines under the tag LGSDK, with a module prefix and optionally a
 * function name, each part joined by ": ".
 */
package com.ss.union.sdk.log;

import android.util.Log;

/**
 * The SDK's own progress log, under the tag "LGSDK".
 */
public class SdkLogger {
    public static final String TAG = "LGSDK";

    public static void log(String module, String msg) {
        Log.i(TAG, module + ": " + msg);
    }

    public static void log(String module, String function, String msg) {
        Log.i(TAG, module + ": " + function + ": " + msg);
    }

    public static void onSmsCodeSent() {
        // Logs "LightGameLog: fun_account 账号: sms code sent".
        log("LightGameLog", "fun_account 账号", "sms code sent");
    }
}
