/*
 * Declares a full-screen video ad: callers set the interaction and download callbacks, then show
 * it on an Activity, optionally with a scene and an extra string, and the ad reports its
 * interaction kind through LGBaseAd.
 */
package com.ss.union.sdk.ad.type;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;

public interface LGFullScreenVideoAd extends LGBaseAd {
    interface InteractionCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setInteractionCallback(InteractionCallback callback);

    void setDownloadCallback(LGAppDownloadCallback callback);

    void showFullScreenVideoAd(Activity activity);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String extra);

    void setShowDownLoadBar(boolean show);
}
