package com.ss.union.gamecommon.util;

import android.util.Log;

/**
 * The SDK's log: messages below the level (android.util.Log priorities) are dropped.
 */
public class LogUtils {
    /**
     * Defaults to INFO, so verbose and debug output are dropped and warn is printed until
     * setLogLevel lowers the level.
     */
    private static int logLevel = Log.INFO;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static void verbose(String tag, String msg) {
        // Lower priority values are more verbose: at level DEBUG (3), warn (5) and debug print but
        // verbose (2) does not.
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }
}
