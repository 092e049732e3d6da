// Stand-in for the ad network's configuration entry: it keeps the configuration it is given.
package com.bytedance.sdk.adtnc;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private com.bytedance.sdk.adtnc.sdk.b.a_2 config;

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(com.bytedance.sdk.adtnc.sdk.b.a_2 config) {
        this.config = config;
    }
}
