/*
 * Wraps one TTFullScreenVideoAd for the game's LGFullScreenVideoAd interface. It forwards
 * interaction and download events to game callbacks and records tracking events on show, on the
 * show callback and on close. AdManagerImpl creates it through the package-private constructor
 * once a full-screen video has loaded.
 */
package com.ss.union.sdk.ad.impl;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ss.union.login.sdk.event.LoginEventTracker;
import com.ss.union.sdk.log.SdkLogger;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.type.LGBaseAd;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;

public class FullScreenVideoAdImpl implements LGFullScreenVideoAd {

    private TTFullScreenVideoAd ttAd;

    FullScreenVideoAdImpl(TTFullScreenVideoAd ad) {
        this.ttAd = ad;
    }

    /**
     * Registers a listener on the wrapped ad that forwards each event to callback; onAdShow also
     * records ad_show_callback, and onAdClose records ad_close. With no wrapped ad, it does
     * nothing.
     */
    @Override
    public void setInteractionCallback(final InteractionCallback callback) {
        if (ttAd == null) return;
        ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                callback.onAdShow();
                //打点
                LoginEventTracker.trackAdEvent("ad_show_callback", null, "full", 1);
            }

            @Override
            public void onAdVideoBarClick() {
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                callback.onAdClose();
                //打点
                LoginEventTracker.trackAdEvent("ad_close", null, "full", -1);
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                callback.onSkippedVideo();
            }

        });
    }

    @Override
    public void setDownloadCallback(final LGAppDownloadCallback callback) {
        // A null callback is ignored, and no download listener is set on the ad in that call.
        if (ttAd == null || callback == null) return;
        ttAd.setDownloadListener(new AppDownloadListener(callback));
    }


    /**
     * Maps the network's raw interaction type through InteractionType.getType, or returns UNKNOWN
     * when there is no wrapped ad.
     */
    @Override
    public LGBaseAd.InteractionType getInteractionType() {
        if (ttAd == null) return LGBaseAd.InteractionType.UNKNOWN;
        return LGBaseAd.InteractionType.getType(ttAd.getInteractionType());
    }

    /**
     * Records ad_show right after asking the network to show the video, whether or not the ad
     * actually appears. ad_show_callback comes separately from the interaction listener.
     */
    @MainThread
    @Override
    public void showFullScreenVideoAd(Activity activity) {
        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "showFullScreenVideoAd()");
        ttAd.showFullScreenVideoAd(activity);
        //打点
        LoginEventTracker.trackAdEvent("ad_show", null, "full", -1);
    }

    /**
     * Works like the single-argument form, passing scene and extra on to the network call.
     */
    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String extra) {
        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "showFullScreenVideoAd()");
        ttAd.showFullScreenVideoAd(activity, scene, extra);
        //打点
        LoginEventTracker.trackAdEvent("ad_show", null, "full", -1);
    }

    @Override
    public void setShowDownLoadBar(final boolean show) {
        ttAd.setShowDownLoadBar(show);
    }
}
