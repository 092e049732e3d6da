// Stand-in for the ad network's manager: makes loaders; has no pending install to offer on exit.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Always false here; the real call can show a dialog and answer true.
     */
    public boolean tryShowInstallDialogWhenExit(Context context, ExitInstallListener listener) {
        return false;
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdSdk", "requestPermissionIfNecessary");
    }
}
