/*
 * Loads and shows ads through the TTAdSdk ad network on behalf of the game, behind the LGAdManager
 * interface reached through the getInstance singleton. Each public entry first checks
 * LGSDK.isSdkInitSuccess and, if the SDK is not ready, reports through the caller's listener
 * instead of loading. Load methods turn the game's DTOs into an AdSlot with buildAdSlot, create a
 * TTAdNative on the application context and wrap the results in this package's ad types. Show
 * methods post to the main looper before touching views. The strategy splash path reads a stored
 * SplashAdOption and per-day records in SdkPrefs to decide whether loadSplashAd runs at all.
 */
package com.ss.union.sdk.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;
import com.ss.union.game.sdk.GameSDKOption;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.SdkConfig;
import com.ss.union.game.sdk.SdkPrefs;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.gamecommon.util.TimeUtils;
import com.ss.union.gamecommon.util.UIUtils;
import com.ss.union.login.sdk.event.LoginEventTracker;
import com.ss.union.sdk.log.SdkLogger;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.callback.LGExitInstallCallback;
import com.ss.union.sdk.ad.callback.LGStrategySplashAdListener;
import com.ss.union.sdk.ad.dto.LGBaseConfigAdDTO;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGNativeBannerAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告组件实现类
 */
public class AdManagerImpl implements LGAdManager {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static AdManagerImpl instance = null;


    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from building two
     * instances.
     */
    public static AdManagerImpl getInstance() {
        if (instance == null) {
            synchronized (AdManagerImpl.class) {
                if (instance == null) {
                    instance = new AdManagerImpl();
                }
            }

        }
        return instance;
    }

    /**
     * Loads template-rendered (express) ads and passes the list or the error straight through to
     * the caller's listener. The adSlot is used as given, without the checks that buildAdSlot
     * applies in the other load methods.
     */
    @Override
    public void loadNativeExpressAd(@NonNull final Context context, final AdSlot adSlot, @NonNull final TTAdNative.NativeExpressAdListener listener) {
        // Before init, the listener gets code -204 with a not-initialized message and no request
        // is made; with a null listener the method just returns.
        if (!LGSDK.isSdkInitSuccess()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        // The TTAdNative is created on the application context, so it does not keep a reference to
        // the passed context.
        final Context appContext = context.getApplicationContext();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * Renders an express ad and, once rendering succeeds, attaches its view to the activity's
     * content frame. The view is taken off again when the user picks or cancels a dislike option.
     * All listener setup and the render() call run in one posted main-thread task.
     */
    @Override
    public void showNativeExpressAd(@NonNull final Activity activity, final TTNativeExpressAd expressAd, final TTNativeExpressAd.ExpressAdInteractionListener expressListener, final TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        // Before init, a render failure is reported with a null view and code -204, and nothing is
        // rendered.
        if (!LGSDK.isSdkInitSuccess()) {
            if (expressListener != null) {
                expressListener.onRenderFail(null, "SDK还未初始化完成", -204);
            }
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One-slot array that lets the dislike callbacks, created in the same task, reach
                // the view that exists only after onRenderSuccess. It stays null until then, so a
                // dislike before rendering removes nothing.
                final View[] expressView = new View[1];
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        expressListener.onAdClicked(view, type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        expressListener.onAdShow(view, type);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        expressListener.onRenderFail(view, msg, code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        expressListener.onRenderSuccess(view, width, height);
                        expressView[0] = view;
                        // The rendered width and height go through UIUtils.dip2Px for this
                        // activity before being used as the FrameLayout size. The view is then
                        // appended to the content frame, above its existing children.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UIUtils.dip2Px(activity, width),
                                UIUtils.dip2Px(activity, height));
                        ViewGroup viewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT);
                        if (viewGroup != null) {
                            viewGroup.addView(view, lp);
                        }
                    }
                });
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        dislikeCallback.onSelected(position, value);
                        ViewGroup viewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT);
                        if (viewGroup != null && expressView[0] != null) {
                            viewGroup.removeView(expressView[0]);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dislikeCallback.onCancel();
                        ViewGroup viewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT);
                        if (viewGroup != null && expressView[0] != null) {
                            viewGroup.removeView(expressView[0]);
                        }
                    }

                    // A refused dislike neither notifies dislikeCallback nor removes the ad view.
                    @Override
                    public void onRefuse() {

                    }
                });
                expressAd.render();
            }
        });
    }

    /**
     * Requests one splash ad for the strategy path. Unlike the public methods, it checks
     * SdkConfig's ad-SDK flag, and when that flag is off it only logs and returns, so the listener
     * gets no callback at all.
     */
    private void loadSplashAd(@NonNull final Context context, final AdSlot adSlot, @NonNull final TTAdNative.SplashAdListener listener, final int timeoutInterval) {
        if (!SdkConfig.getInstance().isAdSdkInit()) {
            Log.e("loadSplashAd", "adSdk is not  init ...");
            return;
        }

        // Off the main thread, the same call is re-posted to the main looper and this invocation
        // returns. The posted run then passes this check and continues below.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadSplashAd(context, adSlot, listener, timeoutInterval);
                }
            });
            return;
        }
        Context appContext = context.getApplicationContext();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onTimeout() {
                listener.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                listener.onSplashAdLoad(ad);
            }
        }, timeoutInterval);
    }

    /**
     * Shows a loaded splash ad in its own full-screen window through the activity's WindowManager,
     * not inside the activity's layout. The window is taken down when the ad is clicked, skipped
     * or times out.
     */
    @Override
    public void showSplashAd(@NonNull final Activity activity, @NonNull final TTSplashAd splashAd, @NonNull final TTSplashAd.AdInteractionListener adListener) {
        // Before init, the caller is told the splash timed out and nothing is shown.
        if (!LGSDK.isSdkInitSuccess()) {
            if (adListener != null) {
                adListener.onAdTimeOver();
            }
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final View splashView = splashAd.getSplashView();
                final WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // With no WindowManager, nothing is added and no interaction listener is set, so
                // adListener hears nothing further.
                if (manager != null) {
                    manager.addView(splashView, params);
                    splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // Removal is posted to the main handler before the caller is notified;
                            // onAdShow leaves the window up.
                            removeSplashView(handler, manager, splashView);
                            adListener.onAdClicked(view, type);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            adListener.onAdShow(view, type);
                        }

                        @Override
                        public void onAdSkip() {
                            removeSplashView(handler, manager, splashView);
                            adListener.onAdSkip();
                        }

                        @Override
                        public void onAdTimeOver() {
                            removeSplashView(handler, manager, splashView);
                            adListener.onAdTimeOver();
                        }

                    });
                }
            }
        });
    }

    /**
     * Decides from the stored splash option and the device ID whether a splash ad may load at all,
     * then applies the group strategy in dispatchSplashStrategy.
     */
    @Override
    public void loadStrategySplashAd(@NonNull Context context, @NonNull AdSlot adSlot, int timeoutInterval, @NonNull LGStrategySplashAdListener listener) {
        if (!LGSDK.isSdkInitSuccess()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }

        GameSDKOption.SplashAdOption option = SdkPrefs.getInstance().getSplashAdOption();

        // A disabled option or an empty AppLog device ID stops here with code 1005 and the
        // no_show_splash_ad text.
        if (!option.isSplashAdEnabled() || TextUtils.isEmpty(AppLog.getDid())) {
            listener.onError(1005, ResourceHelper.getInstance().getString("no_show_splash_ad"));
            return;
        }
        dispatchSplashStrategy(context, adSlot, timeoutInterval, listener, option);
    }

    /**
     * Posts the removal to the handler rather than removing in place, so it runs on the main
     * thread as a separate task after the current callback returns.
     */
    private void removeSplashView(final Handler handler, final WindowManager manager, final View splashView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                manager.removeView(splashView);
            }
        });

    }

    /**
     * Loads a full-screen video ad and delivers it once, wrapped in FullScreenVideoAdImpl.
     * Delivery happens as soon as the video is cached or 500 ms after the load callback, whichever
     * comes first. Tracking events mark the code ID, the request, and the load outcome (1 on load,
     * 0 on error).
     */
    @Override
    public void loadFullScreenVideoAd(final LGFullScreenVideoAdDTO fullScreenVideoAd, final FullScreenVideoAdListener listener) {
        if (!LGSDK.isSdkInitSuccess()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        // buildAdSlot throws IllegalArgumentException on a null DTO, a null context or an empty
        // code ID, so those problems reach the caller before any request is made.
        AdSlot slot = buildAdSlot(fullScreenVideoAd);
        final String codeId = slot.getCodeId();
        LoginEventTracker.trackAdEvent("init_code_id", codeId, "full", -1);

        Context appContext = fullScreenVideoAd.context.getApplicationContext();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            // Per-request state: the wrapped ad, a flag that lets only one onFullScreenVideoAdLoad
            // reach the caller, and a main-looper handler. Both delivery paths run on that
            // handler, so their flag checks never overlap.
            private FullScreenVideoAdImpl fullScreenAd;
            private volatile boolean loaded = false;
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
                LoginEventTracker.trackAdEvent("ad_load_callback", codeId, "full", 0);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() AdLoaded");
                LoginEventTracker.trackAdEvent("ad_load_callback", codeId, "full", 1);
                fullScreenAd = new FullScreenVideoAdImpl(ttFullScreenVideoAd);
                // Fallback delivery: if the cached path has not delivered within 500 ms, the ad is
                // handed over anyway. For example, load at t=0 and cache at t=200 ms delivers at
                // 200 ms and clears this pending task; with no cache event, delivery happens at
                // t=500 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            return;
                        }
                        loaded = true;
                        listener.onFullScreenVideoAdLoad(fullScreenAd);
                    }
                }, 500);
            }

            @Override
            public void onFullScreenVideoCached() {
                SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() Cached");
                // A cache event that arrives before the load callback has no wrapped ad yet and is
                // dropped, so delivery falls to the 500 ms timer.
                if (fullScreenAd == null) {
                    return;
                }
                if (loaded) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            return;
                        }
                        listener.onFullScreenVideoAdLoad(fullScreenAd);
                        loaded = true;
                        // Drops the still-pending 500 ms fallback task, and anything else queued
                        // on this handler; the loaded flag alone would already make that task
                        // return early.
                        handler.removeCallbacksAndMessages(null);
                    }
                });
            }

        });
        // The ad_load event is recorded right after the request is issued, without waiting for its
        // outcome.
        LoginEventTracker.trackAdEvent("ad_load", codeId, "full", -1);
    }

    /**
     * Uses the same once-only delivery as loadFullScreenVideoAd: the ad, wrapped in
     * RewardVideoAdImpl, reaches the caller on the cached callback or 500 ms after load, whichever
     * comes first. Its events are tagged reward.
     */
    @Override
    public void loadRewardVideoAd(LGRewardVideoAdDTO rewardVideoAd, @NonNull final RewardVideoAdListener listener) {
        if (!LGSDK.isSdkInitSuccess()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        // For reward videos, buildAdSlot also requires a non-empty userID and copies the reward
        // name, amount and extra into the slot.
        AdSlot slot = buildAdSlot(rewardVideoAd);
        final String codeId = slot.getCodeId();
        LoginEventTracker.trackAdEvent("init_code_id", codeId, "reward", -1);

        Context appContext = rewardVideoAd.context.getApplicationContext();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {

            private RewardVideoAdImpl rewardAd;
            private volatile boolean loaded = false;
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
                LoginEventTracker.trackAdEvent("ad_load_callback", codeId, "reward", 0);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() AdLoaded");
                rewardAd = new RewardVideoAdImpl(ad);
                LoginEventTracker.trackAdEvent("ad_load_callback", codeId, "reward", 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            return;
                        }
                        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() 广告加载完毕并且延时500准备回调");
                        loaded = true;
                        listener.onRewardVideoAdLoad(rewardAd);
                    }
                }, 500);

            }

            @Override
            public void onRewardVideoCached() {
                SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() Cached");
                if (rewardAd == null) {
                    return;
                }
                if (loaded) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() 缓存完毕 准备回调");
                        if (loaded) {
                            return;
                        }
                        // The flag is set before the listener runs, so a listener that triggers
                        // this path again still sees the ad as delivered.
                        loaded = true;
                        listener.onRewardVideoAdLoad(rewardAd);
                        handler.removeCallbacksAndMessages(null);
                    }
                });

            }

        });
        LoginEventTracker.trackAdEvent("ad_load", codeId, "reward", -1);
    }

    /**
     * Loads native banner ads and wraps each returned TTNativeAd in NativeAdImpl. A null list from
     * the network becomes an empty list, so the listener never receives null.
     */
    @Override
    public void loadNativeAd(LGNativeBannerAdDTO nativeBannerAd, @NonNull final NativeAdListener listener) {
        if (!LGSDK.isSdkInitSuccess()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        AdSlot slot = buildAdSlot(nativeBannerAd);
        Context appContext = nativeBannerAd.context.getApplicationContext();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
        adNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "loadNativeAd() AdLoad");
                List<LGNativeAd> nativeAds = new ArrayList<>();
                if (list != null) {
                    for (TTNativeAd nativeAd : list) {
                        nativeAds.add(new NativeAdImpl(nativeAd));
                    }
                }
                listener.onNativeAdLoad(nativeAds);
            }
        });
    }

    /**
     * Asks the ad SDK to show its install prompt on exit. It returns false before init and
     * otherwise returns whatever TTAdSdk returns. A null callback is allowed, and the exit event
     * is then dropped.
     */
    @Override
    public boolean tryShowInstallDialogWhenExit(Context context, final LGExitInstallCallback listener) {
        if (!LGSDK.isSdkInitSuccess()) {
            return false;
        }
        return TTAdSdk.getAdManager().tryShowInstallDialogWhenExit(context, new ExitInstallListener() {
            @Override
            public void onExitInstall() {
                if (listener != null) {
                    listener.onExitInstall();
                }
            }
        });
    }

    /**
     * Turns a game-side ad DTO into an AdSlot, validating the required fields first and then
     * adding type-specific settings. On bad input it throws IllegalArgumentException rather than
     * returning null.
     */
    private AdSlot buildAdSlot(LGBaseConfigAdDTO adDTO) {
        if (adDTO == null) {
            throw new IllegalArgumentException("LGBaseConfigAdDTO can't be null, please init it");
        }
        if (adDTO.context == null) {
            throw new IllegalArgumentException("LGBaseConfigAdDTO.context can't be null, please init it");
        }
        if (TextUtils.isEmpty(adDTO.codeID)) {
            throw new IllegalArgumentException("LGBaseConfigAdDTO.codeID can't be empty");
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adDTO.codeID)
                .setSupportDeepLink(adDTO.supportDeepLink)
                .setOrientation(adDTO.videoPlayOrientation)
                .setImageAcceptedSize(adDTO.expectedImageSize.width, adDTO.expectedImageSize.height);

        // Express ads get a fixed 500 x 500 accepted view size, whatever expectedImageSize holds.
        if (adDTO.isExpressAd) {
            builder.setExpressViewAcceptedSize(500, 500);
        }

        // Only the reward video and banner types add settings; any other type gets the common
        // fields alone. Each cast assumes the DTO's type field matches its class; if not, a
        // ClassCastException follows.
        switch (adDTO.type) {
            case TYPE_REWARD_VIDEO:
                LGRewardVideoAdDTO videoDto = (LGRewardVideoAdDTO) adDTO;
                // An empty userID is rejected before any reward fields are set.
                if (TextUtils.isEmpty(videoDto.userID)) {
                    throw new IllegalArgumentException("rewardVideoDTO.userID can't be empty");
                }
                builder.setUserID(videoDto.userID);
                builder.setRewardName(videoDto.rewardName);
                builder.setRewardAmount(videoDto.rewardAmount);
                builder.setMediaExtra(videoDto.extra);
                break;
            case TYPE_BANNER:
                LGNativeBannerAdDTO nativeBannerDTO = (LGNativeBannerAdDTO) adDTO;
                // Banner requests carry the DTO's requestAdCount and mark the native ad type with
                // TYPE_BANNER's code.
                builder.setAdCount(nativeBannerDTO.requestAdCount);
                builder.setNativeAdType(LGBaseConfigAdDTO.Type.TYPE_BANNER.getType());
                break;

        }

        SdkLogger.log("LightGameLog", "fun_ad 网盟广告", "codeID:" + adDTO.codeID + ",height:" + adDTO.expectedImageSize.height + ",width:" + adDTO.expectedImageSize.width);
        return builder.build();
    }

    /**
     * Applies the group from the stored splash option. B1 allows one splash per calendar day, B2
     * loads only when the stored interval count is 0, B3 always loads, and any other group loads
     * nothing. A skipped load is reported through triggerSplashStrategy with a group-specific code
     * and message.
     */
    private void dispatchSplashStrategy(@NonNull Context context, @NonNull AdSlot adSlot, int timeoutInterval, @NonNull LGStrategySplashAdListener listener, GameSDKOption.SplashAdOption option) {
        switch (option.getStrategyGroup()) {
            case B1:
                // B1 compares the last show time with now by calendar day. The time is saved right
                // after the load request, before any ad arrives, so a failed load still uses up
                // the day.
                boolean shownToday = TimeUtils.isSameDay(System.currentTimeMillis(), SdkPrefs.getInstance().getLastSplashShowTime());
                if (shownToday) {
                    listener.triggerSplashStrategy(1002, ResourceHelper.getInstance().getString("splash_ad_b1_group_message"));
                } else {
                    loadSplashAd(context, adSlot, listener, timeoutInterval);
                    SdkPrefs.getInstance().saveSplashShowTime();
                }
                break;
            case B2:
                // B2 resets the counter on a new day before reading it, so the first call of the
                // day reads the reset value.
                if (!TimeUtils.isSameDay(System.currentTimeMillis(), SdkPrefs.getInstance().getIntervalRecordTime())) {
                    SdkPrefs.getInstance().resetIntervalCount();
                }
                int intervalCount = SdkPrefs.getInstance().getIntervalCount();
                // Only a count of 0 loads an ad; the load time is then recorded and the count
                // updated, so the next call reads the updated value.
                if (intervalCount == 0) {
                    loadSplashAd(context, adSlot, listener, timeoutInterval);
                    SdkPrefs.getInstance().saveIntervalRecordTime();
                    SdkPrefs.getInstance().updateIntervalCount();
                } else {
                    intervalCount = SdkPrefs.getInstance().updateIntervalCount();
                    // The value returned by updateIntervalCount fills the format placeholder of
                    // the B2 message sent with code 1003.
                    listener.triggerSplashStrategy(1003, String.format(ResourceHelper.getInstance().getString("splash_ad_b2_group_message"), intervalCount));
                }
                break;
            case B3:
                loadSplashAd(context, adSlot, listener, timeoutInterval);
                break;
            default:
                // Groups other than B1, B2 and B3 make no request and get code 1001 with the
                // splash_ad_a_group_message text.
                listener.triggerSplashStrategy(1001, ResourceHelper.getInstance().getString("splash_ad_a_group_message"));
                break;
        }
    }
}
