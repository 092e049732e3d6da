/*
 * Wraps one reward video ad from the ad network. setInteractionCallback installs a listener that
 * calls the game's matching method for each ad event, and on show and close it also reports a
 * tracking event. setDownloadCallback wraps the game's download callback in AppDownloadListener.
 * Both show methods start playback on the activity and report an ad_show event with result -1.
 */
package com.ss.union.sdk.ad.impl;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.union.login.sdk.event.LoginEventTracker;
import com.ss.union.sdk.log.SdkLogger;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

/**
 * Wraps an ad SDK reward video ad, forwarding its callbacks, the reward included, to the game's
 * callbacks and adding tracking events.
 */
public class RewardVideoAdImpl implements LGRewardVideoAd {

    private TTRewardVideoAd ttAd;

    /**
     * Package-private, so only classes in this impl package create it.
     */
    RewardVideoAdImpl(TTRewardVideoAd ad) {
        this.ttAd = ad;
    }

    /**
     * Unlike setDownloadCallback, this does not null-check callback; callback must be non-null,
     * since each ad event calls it.
     */
    @Override
    public void setInteractionCallback(final InteractionCallback callback) {
        // With no wrapped ad, nothing is installed and no event will ever reach the callback.
        if (ttAd == null) return;
        ttAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The game hears the show first, and then the ad_show_callback event goes out with
                // result 1.
                callback.onAdShow();
                //打点
                LoginEventTracker.trackAdEvent("ad_show_callback", null, "reward", 1);
            }

            @Override
            public void onAdVideoBarClick() {
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                callback.onAdClose();
                //打点
                LoginEventTracker.trackAdEvent("ad_close", null, "reward", -1);
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                callback.onVideoError();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Reward verification passes through as given: the verified flag, amount and name
                // come from the ad network.
                callback.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }

            @Override
            public void onSkippedVideo() {
                callback.onSkippedVideo();
            }
        });
    }

    @Override
    public void setDownloadCallback(final LGAppDownloadCallback callback) {
        // A null ad or a null callback leaves the ad's download listener untouched.
        if (ttAd == null || callback == null) return;
        ttAd.setDownloadListener(new AppDownloadListener(callback));
    }

    /**
     * Expects the main thread and a non-null wrapped ad, which this overload does not check.
     */
    @MainThread
    @Override
    public void showRewardVideoAd(Activity activity) {
        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "showRewardVideoAd()");
        ttAd.showRewardVideoAd(activity);
        //打点
        LoginEventTracker.trackAdEvent("ad_show", null, "reward", -1);
    }

    /**
     * Like the one-argument form, but also passes a scene and extra text through to the ad
     * network.
     */
    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String extra) {
        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "showRewardVideoAd()");
        ttAd.showRewardVideoAd(activity, scene, extra);
        //打点
        LoginEventTracker.trackAdEvent("ad_show", null, "reward", -1);
    }
}
