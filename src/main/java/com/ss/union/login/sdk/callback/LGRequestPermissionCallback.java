/*
 * Receives the outcome of a permission request as lists of granted and denied permissions.
 */
package com.ss.union.login.sdk.callback;

import java.util.List;

public interface LGRequestPermissionCallback {
    void onRequestPermissionResult(List<String> allow, List<String> deny);
}
