/*
 * Called by LGSDK.onInitSuccess after the success flag is set, once per registration.
 */
package com.ss.union.login.sdk.callback;

public interface LGSdkInitCallback {
    void onInitSuccess();
}
