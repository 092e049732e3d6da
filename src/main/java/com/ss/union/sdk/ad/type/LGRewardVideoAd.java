/*
 * Declares a reward video ad: callers set the interaction and download callbacks, then show it on
 * an Activity. Unlike the full-screen ad it does not extend LGBaseAd, and its callback also
 * reports video errors and reward verification with an amount and a name.
 */
package com.ss.union.sdk.ad.type;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;

public interface LGRewardVideoAd {
    interface InteractionCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    void setInteractionCallback(InteractionCallback callback);

    void setDownloadCallback(LGAppDownloadCallback callback);

    void showRewardVideoAd(Activity activity);

    void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String extra);
}
