/*
 * Adapts the ad SDK's TTAppDownloadListener to LGAppDownloadCallback. Each of the six events calls
 * the game method of the same name with the same arguments in the same order, adding nothing.
 * RewardVideoAdImpl.setDownloadCallback creates one of these per callback and hands it to the ad.
 */
package com.ss.union.sdk.ad.impl;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;

/**
 * Passes the ad SDK's app download events on to the game's download callback.
 */
class AppDownloadListener implements TTAppDownloadListener {
    /**
     * Must be non-null, since every event dereferences it; RewardVideoAdImpl only builds this
     * listener after checking that.
     */
    private final LGAppDownloadCallback callback;

    /**
     * Package-private, so only classes in this impl package create it.
     */
    AppDownloadListener(LGAppDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onIdle() {
        callback.onIdle();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onDownloadActive(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onDownloadPaused(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onDownloadFailed(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        callback.onDownloadFinished(totalBytes, fileName, appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        callback.onInstalled(fileName, appName);
    }
}
