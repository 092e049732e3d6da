/*
 * Reads the host app's display label and version name from the package manager and returns them as
 * an AppInfo.
 */
package com.ss.union.sdk.article.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.union.sdk.common.AppInfo;

/**
 * The app that hosts the SDK's pages.
 */
public class SdkHost {
    private final Context context;

    public SdkHost(Context context) {
        // Keeps the application context, so holding this object does not keep the caller's
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The app's name and version, from the installed package.
     */
    public AppInfo getAppInfo() throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Flags 0 ask only for basic package info, which is enough for versionName. This throws
        // NameNotFoundException if the package is not found.
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
        ApplicationInfo app = context.getApplicationInfo();
        return new AppInfo(String.valueOf(pm.getApplicationLabel(app)), info.versionName);
    }
}
