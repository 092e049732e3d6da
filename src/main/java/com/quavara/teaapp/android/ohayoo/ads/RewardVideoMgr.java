/*
 * Manages one reward video ad at a time for the game. init stores the host activity and the ad
 * manager. preloadAd requests an ad only when none is cached, and loadAd's listener caches the
 * result and tells JavaScript through "updateAdCount" whether an ad is ready ("1") or not ("0").
 * showAd plays the cached ad and forwards close, completion, error and reward events to
 * JavaScript. Closing clears the cache and starts the next preload, so the cycle is load, show,
 * close, reload. If showAd finds nothing cached, it reports "onError" and starts a load instead.
 */
package com.quavara.teaapp.android.ohayoo.ads;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.quavara.teaapp.android.ohayoo.JsInterface;
import com.quavara.teaapp.android.ohayoo.utils.Util;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.dto.LGBaseConfigAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoMgr {

    /**
     * Ad slot id that preloadAd passes to loadAd.
     */
    public static String SAMPLE_CODE_ID_HORIZONTAL = "945621496";
    public static String SAMPLE_CODE_ID_VERTICAL = "945621496";

    private Activity hostActivity;
    private LGAdManager lgADManager;
    private LGRewardVideoAd rewardVideoAd;
    /**
     * Set on the first download-progress event and cleared on idle, so "onDownloadActive" is
     * logged once per download run rather than on every progress tick.
     */
    private boolean mHasShowDownloadActive = false;

    private static RewardVideoMgr _instance;

    public static RewardVideoMgr getInstance() {
        if (_instance == null) {
            _instance = new RewardVideoMgr();
        }
        return _instance;
    }

    /**
     * Must run before preloadAd or showAd, because loadAd and showAd read the hostActivity and
     * lgADManager set here.
     */
    public void init(@Nullable Activity activity) {
        hostActivity = activity;
        //init ad sdk
        lgADManager = LGSDK.getAdManager();

        // 动态申请权限
        LGSDK.requestPermissionIfNecessary(activity.getBaseContext());
    }

    /**
     * Only a cached ad is checked here; while a load is still in progress, rewardVideoAd remains
     * null.
     */
    public void preloadAd() {
        //load ad
        if (rewardVideoAd == null) {
            loadAd(SAMPLE_CODE_ID_HORIZONTAL, 1);
        }
    }

    /**
     * orientation is passed through as videoPlayOrientation. preloadAd always passes 1.
     */
    private void loadAd(String codeId, int orientation) {
        LGRewardVideoAdDTO rewardVideoAdDTO = new LGRewardVideoAdDTO();
        rewardVideoAdDTO.context = hostActivity.getApplicationContext();
        rewardVideoAdDTO.codeID = codeId;
        // The user id is the hashed device id, the same value JavaScript receives from
        // "getDeviceId".
        rewardVideoAdDTO.userID = Util.MD5DeviceId(hostActivity);
        rewardVideoAdDTO.expectedImageSize = new LGBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        rewardVideoAdDTO.videoPlayOrientation = orientation;
        rewardVideoAdDTO.isExpressAd = false;//true:express  false:origin
        lgADManager.loadRewardVideoAd(rewardVideoAdDTO, new LGAdManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TT_AD_SDK", "code:" + code + ",message:" + message);

                Map<String, String> params = new HashMap<>();
                // Both load outcomes report through the same "updateAdCount" message: "0" here and
                // "1" on success.
                params.put("adCount", "0");
                JsInterface.getInstance().callJsFun("updateAdCount", params);
            }

            @Override
            public void onRewardVideoAdLoad(LGRewardVideoAd rewardVideoAd) {
                Log.e("TT_AD_SDK", "onRewardVideoAdLoad");
                // showAd plays this cached ad later, and it stays set until onAdClose.
                RewardVideoMgr.this.rewardVideoAd = rewardVideoAd;

                Map<String, String> params = new HashMap<>();
                params.put("adCount", "1");
                JsInterface.getInstance().callJsFun("updateAdCount", params);
            }
        });
    }

    public void showAd(boolean hasScene) {
        Log.e("TT_AD_SDK", "showAd");

        // With no cached ad, the method reports an error, starts a load and returns, so the game
        // must call again after it receives an "updateAdCount" of "1".
        if (rewardVideoAd == null) {
            Log.e("TT_AD_SDK", "请先加载广告");

            Map<String, String> params = new HashMap<>();
            params.put("err", "err");
            JsInterface.getInstance().callJsFun("onError", params);

            preloadAd();
            return;
        }

        // Callbacks are set just before each show, so they are in place when the ad starts.
        rewardVideoAd.setInteractionCallback(new LGRewardVideoAd.InteractionCallback() {
            @Override
            public void onAdShow() {

                Log.e("TT_AD_SDK", "rewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {

                Log.e("TT_AD_SDK", "rewardVideoAd bar click");
            }

            @Override
            public void onAdClose() {

                Log.e("TT_AD_SDK", "rewardVideoAd close");
                // Clearing the cache first is what lets preloadAd load a new ad; otherwise it
                // would see the ad that just played and skip loading.
                rewardVideoAd = null;
                JsInterface.getInstance().callJsFun("onAdClose");
                RewardVideoMgr.getInstance().preloadAd();
            }

            @Override
            public void onVideoComplete() {

                Log.e("TT_AD_SDK", "rewardVideoAd complete");
                JsInterface.getInstance().callJsFun("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e("TT_AD_SDK", "rewardVideoAd error");

                Map<String, String> params = new HashMap<>();
                params.put("err", "err");
                JsInterface.getInstance().callJsFun("onError", params);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                //获取视频广告的奖励信息
                Log.e("TT_AD_SDK", "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);

                Map<String, String> params = new HashMap<>();
                // JavaScript receives the verification as the text "yes" or "no", because bridge
                // params are strings; the amount and name are only logged.
                if (rewardVerify) {
                    params.put("rewardVerify", "yes");
                } else {
                    params.put("rewardVerify", "no");
                }
                JsInterface.getInstance().callJsFun("onRewardVerify", params);
            }

            @Override
            public void onSkippedVideo() {
                Log.e("TT_AD_SDK", "onSkippedVideo");
            }
        });
        rewardVideoAd.setDownloadCallback(new LGAppDownloadCallback() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
                Log.e("TT_AD_SDK", "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("TT_AD_SDK", "onDownloadActive");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("TT_AD_SDK", "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("TT_AD_SDK", "onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("TT_AD_SDK", "onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("TT_AD_SDK", "onInstalled");
            }
        });

        //show ad
        if (hasScene) {
            // With a scene, the ad is shown under the custom-scene constant with the "scenes_test"
            // label; JsInterface calls showAd(false), which takes the plain branch.
            rewardVideoAd.showRewardVideoAd(this.hostActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            rewardVideoAd.showRewardVideoAd(this.hostActivity);
        }
    }

    private View mViewLoadRewardScreenAdHor;
    private View mViewLoadRewardScreenAdVertical;
    private View mViewShow;
    private View mViewShowWithScene;
}
