// Stand-in for the ad network SDK's entry (TTAdSdk, TTAdManager, TTAdNative and the ad types in
// this folder): no ad is fetched; each load answers with a plain ad made from its slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context) {
        MANAGER.context = context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
