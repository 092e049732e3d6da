/*
 * Tests LGAdManager, obtained from LGSDK, with one recorder that implements every listener and
 * callback involved. The recorder logs calls as short strings and collects delivered ads. Requests
 * are built by the dto and slot helpers, and simulated time is advanced to tell cached delivery
 * apart from the fallback. Coverage spans full screen, reward, native, express and splash ads, the
 * strategy splash rules read from SdkPrefs, the -204 answers before initialisation, and argument
 * checks that throw IllegalArgumentException.
 */
package com.ss.union.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quavara.teaapp.android.ohayoo.AppTestSupport;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.SdkPrefs;
import com.ss.union.sdk.ad.callback.LGStrategySplashAdListener;
import com.ss.union.sdk.ad.dto.LGBaseConfigAdDTO;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGNativeBannerAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;
import com.ss.union.sdk.ad.type.LGNativeAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdManagerTest extends AppTestSupport {

    /** Stands for the game's listeners: records each call. */
    static class Rec implements LGAdManager.FullScreenVideoAdListener, LGAdManager.RewardVideoAdListener,
            LGAdManager.NativeAdListener, TTAdNative.NativeExpressAdListener, LGStrategySplashAdListener,
            TTSplashAd.AdInteractionListener, TTNativeExpressAd.ExpressAdInteractionListener,
            TTAdDislike.DislikeInteractionCallback, LGFullScreenVideoAd.InteractionCallback,
            LGRewardVideoAd.InteractionCallback {
        /**
         * The order of listener calls, compared against exact expected lists.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Every delivered ad of any type, in delivery order.
         */
        final List<Object> ads = new ArrayList<>();
        /**
         * The express view last reported as rendered, used to check its parent and size.
         */
        View view;

        public void onError(int code, String message) { calls.add("error " + code); }
        public void onFullScreenVideoAdLoad(LGFullScreenVideoAd ad) { ads.add(ad); }
        public void onRewardVideoAdLoad(LGRewardVideoAd ad) { ads.add(ad); }
        public void onNativeAdLoad(List<LGNativeAd> list) { ads.addAll(list); }
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) { ads.addAll(list); }
        /**
         * Strategy refusals are logged as code and message, whereas onError logs only the code.
         */
        public void triggerSplashStrategy(int code, String message) { calls.add(code + " " + message); }
        public void onTimeout() { calls.add("timeout"); }
        public void onSplashAdLoad(TTSplashAd ad) { ads.add(ad); calls.add("splash"); }
        public void onAdClicked(View v, int type) { calls.add("clicked"); }
        public void onAdShow(View v, int type) { calls.add("show"); }
        public void onAdSkip() { calls.add("skip"); }
        public void onAdTimeOver() { calls.add("timeover"); }
        public void onRenderFail(View v, String msg, int code) { calls.add("renderFail " + code); }
        public void onRenderSuccess(View v, float w, float h) { view = v; calls.add("rendered"); }
        public void onSelected(int position, String value) { calls.add("disliked"); }
        public void onCancel() { calls.add("cancel"); }
        public void onRefuse() { }
        public void onAdShow() { calls.add("show"); }
        public void onAdVideoBarClick() { }
        public void onAdClose() { calls.add("close"); }
        public void onVideoComplete() { calls.add("complete"); }
        public void onVideoError() { calls.add("videoError"); }
        public void onRewardVerify(boolean verify, int amount, String name) { calls.add("reward " + verify + " " + amount + " " + name); }
        public void onSkippedVideo() { }
    }

    /**
     * Both fields are created per test instance, so each test starts with an empty recorder.
     */
    private final LGAdManager ads = LGSDK.getAdManager();
    private final Rec rec = new Rec();

    /**
     * Fills the fields every load needs: the given context, code id 901 and a 1080 by 1920
     * expected size. A null context is kept as given so that validation can be tested.
     */
    private static <T extends LGBaseConfigAdDTO> T dto(T dto, Context context) {
        dto.context = context;
        dto.codeID = "901";
        dto.expectedImageSize = new LGBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        return dto;
    }

    /**
     * An express slot with code 902, a 300 by 100 accepted size and a request for 2 ads, matching
     * the two express ads and the size checks below.
     */
    private static AdSlot slot() {
        return new AdSlot.Builder().setCodeId("902").setExpressViewAcceptedSize(300, 100).setAdCount(2).build();
    }

    @Test
    public void fullScreenVideoDeliveredOnceShownAndTracked() {
        Activity activity = startInitialised();
        LGFullScreenVideoAdDTO small = dto(new LGFullScreenVideoAdDTO(), activity);
        // With the smaller 720 by 1280 size, caching ends at 225 ms, as the assertion message
        // states, so the ad comes from the cache before the 500 ms fallback.
        small.expectedImageSize = new LGBaseConfigAdDTO.ExpectedImageSize(720, 1280);
        ads.loadFullScreenVideoAd(small, rec);
        runFor(300);
        assertEquals("cached after 225 ms, before the fallback", 1, rec.ads.size());
        // Running past the fallback point shows the same ad is not delivered a second time.
        runFor(1000);
        assertEquals(1, rec.ads.size());
        // At the full 1080 by 1920 size, caching ends at 506 ms, so the 500 ms fallback delivers
        // first; 499 ms stops just short of it.
        ads.loadFullScreenVideoAd(dto(new LGFullScreenVideoAdDTO(), activity), rec);
        runFor(499);
        assertEquals(1, rec.ads.size());
        runFor(1000);
        assertEquals("fallback at 500 ms, before caching ends at 506 ms", 2, rec.ads.size());
        List<String> events = logs(AppLog.TAG);
        // Each load logs init_code_id and ad_load with result -1, and ad_load_callback with result
        // 1.
        assertTrue(events.contains("init_code_id {\"code_id\":\"901\",\"ad_type\":\"full\",\"result\":-1}"));
        assertTrue(events.contains("ad_load {\"code_id\":\"901\",\"ad_type\":\"full\",\"result\":-1}"));
        assertTrue(events.contains("ad_load_callback {\"code_id\":\"901\",\"ad_type\":\"full\",\"result\":1}"));

        LGFullScreenVideoAd ad = (LGFullScreenVideoAd) rec.ads.get(1);
        // Both show overloads, with and without a scene, play the same show, complete, close
        // sequence.
        ad.setInteractionCallback(rec);
        ad.showFullScreenVideoAd(activity);
        ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scene");
        assertEquals(Arrays.asList("show", "complete", "close", "show", "complete", "close"), rec.calls);
    }

    @Test
    public void rewardVideoDeliveredOnceWithReward() {
        Activity activity = startInitialised();
        LGRewardVideoAdDTO dto = dto(new LGRewardVideoAdDTO(), activity);
        // A reward dto needs a user id; the amount and name come back unchanged in onRewardVerify.
        dto.userID = "player";
        dto.rewardAmount = 5;
        dto.rewardName = "coin";
        ads.loadRewardVideoAd(dto, rec);
        // Nothing arrives by 499 ms; the single ad arrives once time passes 500 ms.
        runFor(499);
        assertEquals(0, rec.ads.size());
        runFor(1000);
        assertEquals(1, rec.ads.size());
        LGRewardVideoAd ad = (LGRewardVideoAd) rec.ads.get(0);
        ad.setInteractionCallback(rec);
        ad.showRewardVideoAd(activity);
        assertEquals(Arrays.asList("show", "complete", "reward true 5 coin", "close"), rec.calls);
    }

    @Test
    public void nativeAndExpressAdsLoadShowAndDislike() {
        Activity activity = startInitialised();
        LGNativeBannerAdDTO banner = dto(new LGNativeBannerAdDTO(), activity);
        // Native loads deliver synchronously, one ad per requested count.
        banner.requestAdCount = 3;
        ads.loadNativeAd(banner, rec);
        assertEquals(3, rec.ads.size());

        rec.ads.clear();
        ads.loadNativeExpressAd(activity, slot(), rec);
        assertEquals(2, rec.ads.size());
        // The recorder serves as both the interaction listener and the dislike callback; the
        // rendered view is attached to the activity's content frame.
        ads.showNativeExpressAd(activity, (TTNativeExpressAd) rec.ads.get(0), rec, rec);
        idle();
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        assertEquals(content, rec.view.getParent());
        float density = activity.getResources().getDisplayMetrics().density;
        // The slot's size is converted to pixels with rounding half up; for example, 300 at a
        // density of 1.5 gives 450.
        assertEquals((int) (300 * density + 0.5f), rec.view.getLayoutParams().width);
        assertEquals((int) (100 * density + 0.5f), rec.view.getLayoutParams().height);
        // Clicking the view dislikes it, which detaches it and reports onSelected, so no click is
        // recorded.
        rec.view.performClick();
        assertNull(rec.view.getParent());
        assertEquals(Arrays.asList("rendered", "disliked"), rec.calls);
    }

    @Test
    public void splashShowsAsWindowUntilTimeOverAndNoExitInstall() {
        Activity activity = startInitialised();
        // The splash ad is loaded directly from TTAdSdk, then handed to the manager to show over
        // the activity.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot(), rec, 3000);
        TTSplashAd splash = (TTSplashAd) rec.ads.get(0);
        ads.showSplashAd(activity, splash, rec);
        idle();
        assertNotNull(splash.getSplashView().getParent());
        // Once the splash show duration has passed, the view is detached and onAdTimeOver is
        // reported.
        runFor(TTSplashAd.SHOW_MILLIS);
        assertNull(splash.getSplashView().getParent());
        assertEquals(Arrays.asList("splash", "show", "timeover"), rec.calls);
        // No install dialog is shown on exit in this setup.
        assertFalse(ads.tryShowInstallDialogWhenExit(activity, null));
    }

    /**
     * Writes the splash switch and the strategy group that the manager reads before serving a
     * strategy splash.
     */
    private void splashOption(boolean enabled, String group) {
        app.getSharedPreferences(SdkPrefs.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(SdkPrefs.KEY_SPLASH_ENABLED, enabled).putString(SdkPrefs.KEY_SPLASH_GROUP, group).commit();
    }

    /**
     * Enables splash for the group and loads twice in a row, returning just those two loads' calls
     * to show the group's daily limit.
     */
    private List<String> splashTwice(Activity activity, String group) {
        splashOption(true, group);
        rec.calls.clear();
        ads.loadStrategySplashAd(activity, slot(), 3000, rec);
        ads.loadStrategySplashAd(activity, slot(), 3000, rec);
        return rec.calls;
    }

    @Test
    public void strategySplashRefusedWhenOffWithoutDeviceIdOrGroupA() throws Exception {
        Activity activity = startInitialised();
        // The first load runs before any option is written here, and the second with splash
        // switched off; both get error 1005.
        ads.loadStrategySplashAd(activity, slot(), 3000, rec);
        splashOption(false, "B3");
        ads.loadStrategySplashAd(activity, slot(), 3000, rec);
        assertEquals(Arrays.asList("error 1005", "error 1005"), rec.calls);
        // Group A is refused on every load with 1001.
        assertEquals(Arrays.asList("1001 No splash ad for this strategy group", "1001 No splash ad for this strategy group"),
                splashTwice(activity, "A"));
        // With splash on and group B3, clearing the device id alone brings back error 1005.
        splashOption(true, "B3");
        set(AppLog.class, "did", null);
        rec.calls.clear();
        ads.loadStrategySplashAd(activity, slot(), 3000, rec);
        assertEquals(Arrays.asList("error 1005"), rec.calls);
    }

    @Test
    public void strategySplashGroupsLimitLoadsPerDay() {
        Activity activity = startInitialised();
        // B1 allows one splash a day, B2 refuses the second load citing two launches, and B3
        // allows both.
        assertEquals(Arrays.asList("splash", "1002 The splash ad was already shown today"), splashTwice(activity, "B1"));
        assertEquals(Arrays.asList("splash", "1003 No splash ad: 2 launches today"), splashTwice(activity, "B2"));
        assertEquals(Arrays.asList("splash", "splash"), splashTwice(activity, "B3"));
    }

    @Test
    public void beforeInitEveryCallAnswersMinus204() {
        // The SDK is not initialised here, so every load and show answers -204 through its
        // listener, nothing is logged and no ad is delivered.
        Activity activity = startMain();
        ads.loadFullScreenVideoAd(dto(new LGFullScreenVideoAdDTO(), activity), rec);
        ads.loadRewardVideoAd(dto(new LGRewardVideoAdDTO(), activity), rec);
        ads.loadNativeAd(dto(new LGNativeBannerAdDTO(), activity), rec);
        ads.loadNativeExpressAd(activity, slot(), rec);
        ads.loadStrategySplashAd(activity, slot(), 3000, rec);
        // Even with null ads, the express show answers through onRenderFail with -204 and the
        // splash show through onAdTimeOver.
        ads.showNativeExpressAd(activity, null, rec, rec);
        ads.showSplashAd(activity, null, rec);
        assertFalse(ads.tryShowInstallDialogWhenExit(activity, null));
        runFor(1000);
        assertEquals(Arrays.asList("error -204", "error -204", "error -204", "error -204", "error -204",
                "renderFail -204", "timeover"), rec.calls);
        assertTrue(rec.ads.isEmpty());
        assertTrue(logs(AppLog.TAG).isEmpty());
    }

    /**
     * Sends the dto to the reward or the full screen loader by its type, with null going to full
     * screen, and requires an IllegalArgumentException with exactly the given message.
     */
    private void assertRejected(LGBaseConfigAdDTO dto, String message) {
        try {
            if (dto instanceof LGRewardVideoAdDTO) {
                ads.loadRewardVideoAd((LGRewardVideoAdDTO) dto, rec);
            } else {
                ads.loadFullScreenVideoAd((LGFullScreenVideoAdDTO) dto, rec);
            }
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void badRequestsAreRejected() {
        Activity activity = startInitialised();
        // Each dto breaks one rule: a null dto, a null context, an empty code id, and for reward
        // video a missing user id.
        assertRejected(null, "LGBaseConfigAdDTO can't be null, please init it");
        assertRejected(dto(new LGFullScreenVideoAdDTO(), null), "LGBaseConfigAdDTO.context can't be null, please init it");
        LGFullScreenVideoAdDTO noCode = dto(new LGFullScreenVideoAdDTO(), activity);
        noCode.codeID = "";
        assertRejected(noCode, "LGBaseConfigAdDTO.codeID can't be empty");
        assertRejected(dto(new LGRewardVideoAdDTO(), activity), "rewardVideoDTO.userID can't be empty");
    }
}
