/*
 * The ad operations a game calls, reached through LGSDK.getAdManager. Loads report back through
 * listeners. Each of the three nested listeners has onError with a code and message, plus one
 * success method that hands over the wrapped ad or ads. Native express and splash ads use the ad
 * network's own listener types instead.
 */
package com.ss.union.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.sdk.ad.callback.LGExitInstallCallback;
import com.ss.union.sdk.ad.callback.LGStrategySplashAdListener;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGNativeBannerAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;
import com.ss.union.sdk.ad.type.LGNativeAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

import java.util.List;

/**
 * The SDK's ad component.
 */
public interface LGAdManager {

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGRewardVideoAd rewardVideoAd);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(LGFullScreenVideoAd fullScreenVideoAd);
    }

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<LGNativeAd> ads);
    }

    /**
     * Takes the ad network's AdSlot and listener directly rather than one of the DTOs.
     */
    void loadNativeExpressAd(Context context, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener);

    void showNativeExpressAd(Activity activity, TTNativeExpressAd expressAd,
                             TTNativeExpressAd.ExpressAdInteractionListener expressListener,
                             TTAdDislike.DislikeInteractionCallback dislikeCallback);

    void showSplashAd(Activity activity, TTSplashAd splashAd, TTSplashAd.AdInteractionListener adListener);

    /**
     * Its listener also receives triggerSplashStrategy, on top of the splash callbacks it
     * inherits.
     */
    void loadStrategySplashAd(Context context, AdSlot adSlot, int timeoutInterval, LGStrategySplashAdListener listener);

    void loadFullScreenVideoAd(LGFullScreenVideoAdDTO fullScreenVideoAd, FullScreenVideoAdListener listener);

    /**
     * The DTO's constructor has already set its type to TYPE_REWARD_VIDEO.
     */
    void loadRewardVideoAd(LGRewardVideoAdDTO rewardVideoAd, RewardVideoAdListener listener);

    /**
     * The listener receives a List of LGNativeAd rather than a single ad.
     */
    void loadNativeAd(LGNativeBannerAdDTO nativeAd, NativeAdListener listener);

    boolean tryShowInstallDialogWhenExit(Context context, LGExitInstallCallback listener);
}
