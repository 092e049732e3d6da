package com.ss.union.login.sdk.callback;

import java.util.List;

/**
 * Asked once the user agrees to the privacy policy: the permissions the game needs.
 */
public interface LGPrivacyPolicyCallback {
    List<String> onUserAgree();
}
