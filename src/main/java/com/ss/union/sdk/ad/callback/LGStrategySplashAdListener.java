package com.ss.union.sdk.ad.callback;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * A splash listener that also hears when the splash strategy holds the ad back, with its code.
 */
public interface LGStrategySplashAdListener extends TTAdNative.SplashAdListener {
    void triggerSplashStrategy(int code, String message);
}
