// Stand-in for the captcha service's configuration and its builder: it keeps what is set.
package com.bytedance.bdturing;

import android.content.Context;

public class c_2 {
    public enum b {
        REGION_CHINA
    }

    String appId, appName, appVersion, language, channel, installId, deviceId;
    b region;
    Context context;
    int scene;

    public static class a_2 {
        private final c_2 config = new c_2();

        public a_2 a(String appId) { config.appId = appId; return this; }

        public a_2 b(String appName) { config.appName = appName; return this; }

        public a_2 c(String appVersion) { config.appVersion = appVersion; return this; }

        public a_2 d(String language) { config.language = language; return this; }

        public a_2 e(String channel) { config.channel = channel; return this; }

        public a_2 f(String installId) { config.installId = installId; return this; }

        public a_2 g(String deviceId) { config.deviceId = deviceId; return this; }

        public a_2 a(b region) { config.region = region; return this; }

        public a_2 a(Context context) { config.context = context; return this; }

        public c_2 a(int scene) {
            config.scene = scene;
            return config;
        }
    }
}
