// Stand-in for the ad network SDK's entry (TTAdSdk, TTAdManager, TTAdNative and the ad types in
// this folder): no ad is fetched; each load answers with a plain ad made from its slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context) {
        Log.i("TTAdSdk", "init " + context.getPackageName());
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
