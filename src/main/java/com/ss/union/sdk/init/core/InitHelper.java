package com.ss.union.sdk.init.core;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.LGConfig;

/**
 * Keeps the game's config for the init screens and starts analytics with its app id.
 */
public class InitHelper {
    private static LGConfig config;

    /**
     * Starts analytics with the config's app id. Call this before the init screens, because the
     * agreement reads getConfig.
     */
    public static void init(Context context, LGConfig lgConfig) {
        config = lgConfig;
        AppLog.init(context, lgConfig.getAppID());
    }

    public static LGConfig getConfig() {
        return config;
    }
}
