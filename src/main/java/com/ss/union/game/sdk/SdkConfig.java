package com.ss.union.game.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.sdk.log.SdkLogger;

/**
 * The SDK's settings once init has run; its init starts the ad network and ends SDK init.
 */
public class SdkConfig {
    public static final int SDK_VERSION = 1657;
    /**
     * Null until init has run.
     */
    private static volatile SdkConfig instance;
    private final LGConfig config;
    private boolean adSdkInit;

    private SdkConfig(LGConfig config) {
        this.config = config;
    }

    /**
     * The order matters. The instance exists before the ad network starts, and adSdkInit turns
     * true only once TTAdSdk.init has returned. Init callbacks run last, so they see a ready
     * config. If TTAdSdk.init throws, no callback runs.
     */
    public static void init(Context context, LGConfig config) {
        instance = new SdkConfig(config);
        TTAdSdk.init(context);
        instance.adSdkInit = true;
        SdkLogger.log("GameSdkInit", "init success");
        LGSDK.onInitSuccess();
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isAdSdkInit() {
        return adSdkInit;
    }

    public String getAppName() {
        return config.getAppName();
    }

    public String getChannel() {
        return config.getChannel();
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * LGConfig carries no Douyin login key, so there is none to give.
     */
    public String getDouyinClientKey() {
        return "";
    }
}
