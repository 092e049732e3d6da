/*
 * Drives the reward video flow through the JsInterface callback and checks the exact messages sent
 * back to the page. Once the SDK is initialised, a show request plays the loaded ad, reports
 * completion, reward and close, then reloads so the count returns to one. Before initialisation,
 * the same request yields an error and a zero count.
 */
package com.quavara.teaapp.android.ohayoo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class RewardVideoMgrTest extends AppTestSupport {
    private static final String SHOW = "{\"funName\":\"showRewardVideo\",\"params\":{}}";

    @Test
    public void showingLoadedAdRewardsThenReloads() {
        startInitialised();
        JsInterface.getInstance().callback(SHOW);
        // One simulated second lets playback, close and the reload finish before the messages are
        // read.
        runFor(1000);
        assertEquals(Arrays.asList(
                "{\"funName\":\"updateAdCount\",\"params\":{\"adCount\":\"1\"}}",
                "{\"funName\":\"onVideoComplete\",\"params\":{}}",
                "{\"funName\":\"onRewardVerify\",\"params\":{\"rewardVerify\":\"yes\"}}",
                "{\"funName\":\"onAdClose\",\"params\":{}}",
                "{\"funName\":\"updateAdCount\",\"params\":{\"adCount\":\"1\"}}"), jsMessages());
    }

    @Test
    public void showingWithoutAdBeforeInitSendsErrorAndFailedLoad() {
        startMain();
        JsInterface.getInstance().callback(SHOW);
        assertEquals(Arrays.asList(
                "{\"funName\":\"onError\",\"params\":{\"err\":\"err\"}}",
                "{\"funName\":\"updateAdCount\",\"params\":{\"adCount\":\"0\"}}"), jsMessages());
    }
}
