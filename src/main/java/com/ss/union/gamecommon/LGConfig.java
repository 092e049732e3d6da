/*
 * Settings the game passes to LGSDK.init, which SdkConfig later reads back, such as the app name
 * and channel. They are built through the nested Builder, and any field that is never set stays
 * null, 0 or false.
 */
package com.ss.union.gamecommon;

import com.ss.union.gamecommon.model.PrivacyTime;

/**
 * The game's SDK settings; they also fill the privacy agreement shown at first launch.
 */
public class LGConfig {
    private String appID;
    private int loginMode;
    private String channel;
    private boolean showFailToast;
    private String appName;
    private String appCompanyName;
    /**
     * The update and effective dates of the privacy policy, set together by appPrivacyTime.
     */
    private PrivacyTime privacyUpdateTime;
    private PrivacyTime privacyEffectiveTime;
    private String appCompanyRegisterAddress;
    private boolean allowShowPageWhenScreenLock;
    private boolean debug;

    public String getAppID() {
        return appID;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppCompanyName() {
        return appCompanyName;
    }

    public PrivacyTime getPrivacyUpdateTime() {
        return privacyUpdateTime;
    }

    public PrivacyTime getPrivacyEffectiveTime() {
        return privacyEffectiveTime;
    }

    public String getAppCompanyRegisterAddress() {
        return appCompanyRegisterAddress;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Every setter writes straight into one LGConfig and returns this for chaining.
     */
    public static class Builder {
        private final LGConfig config = new LGConfig();

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder loginMode(int loginMode) {
            config.loginMode = loginMode;
            return this;
        }

        /**
         * Fills the channel that getChannel, and through it SdkConfig.getChannel, return.
         */
        public Builder mChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder showFailToast(boolean showFailToast) {
            config.showFailToast = showFailToast;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appCompanyName(String appCompanyName) {
            config.appCompanyName = appCompanyName;
            return this;
        }

        /**
         * Sets both privacy dates in one call; neither is checked for null.
         */
        public Builder appPrivacyTime(PrivacyTime updateTime, PrivacyTime effectiveTime) {
            config.privacyUpdateTime = updateTime;
            config.privacyEffectiveTime = effectiveTime;
            return this;
        }

        public Builder appCompanyRegisterAddress(String address) {
            config.appCompanyRegisterAddress = address;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * Returns the builder's own LGConfig, not a copy, so setters called after build still
         * change the config already handed out. Calling build twice yields the same object.
         */
        public LGConfig build() {
            return config;
        }
    }
}
