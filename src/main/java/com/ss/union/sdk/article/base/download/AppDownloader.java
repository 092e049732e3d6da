/*
 * Queues the download of a package URL with the system DownloadManager, with the app's name as the
 * title.
 */
package com.ss.union.sdk.article.base.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Downloads an app's package through the system download manager.
 */
public class AppDownloader {

    /**
     * Returns the id the manager assigns to the download. When showNotification is true, the
     * notification shows while downloading and stays after it completes; otherwise it is hidden.
     */
    public static long download(String url, String appName, Context context, boolean showNotification) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setNotificationVisibility(showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
