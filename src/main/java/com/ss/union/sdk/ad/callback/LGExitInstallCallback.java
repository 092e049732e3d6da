/*
 * Its single hook, onExitInstall, is handed to LGAdManager.tryShowInstallDialogWhenExit.
 */
package com.ss.union.sdk.ad.callback;

public interface LGExitInstallCallback {
    void onExitInstall();
}
