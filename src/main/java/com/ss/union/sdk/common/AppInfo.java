/*
 * Immutable pair of an app's display name and version name, as SdkHost builds it from the
 * installed package.
 */
package com.ss.union.sdk.common;

public class AppInfo {
    private final String appName;
    private final String appVersion;

    public AppInfo(String appName, String appVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
