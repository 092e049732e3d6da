package com.ss.union.sdk.init.privacy;

import android.content.Context;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.sdk.init.core.InitHelper;

/**
 * Tells whether the privacy agreement must be shown: it is when the game's config carries the
 * policy's update and effective dates.
 */
public class PrivacyPolicyChecker {
    public interface Callback {
        void onResult(boolean show);
    }

    private final Context context;

    public PrivacyPolicyChecker(Context context) {
        this.context = context;
    }

    /**
     * Answers synchronously on the calling thread; false when init has not stored a config yet.
     */
    public void check(Callback callback) {
        LGConfig config = InitHelper.getConfig();
        callback.onResult(config != null && config.getPrivacyUpdateTime() != null
                && config.getPrivacyEffectiveTime() != null);
    }
}
