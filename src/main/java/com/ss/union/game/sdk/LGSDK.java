/*
 * Static front of the game SDK: init and the privacy callback go to SdkInitializer, ads go to the
 * AdManagerImpl singleton, and permission requests go to the ad network's manager. Init listeners
 * wait in a static list until SdkConfig.init reports success through onInitSuccess, which raises
 * the shared flag and then calls each listener in turn.
 */
package com.ss.union.game.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.login.sdk.callback.LGSdkInitCallback;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.impl.AdManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game SDK's entry for the app.
 */
public class LGSDK {
    /**
     * A copy-on-write list lets a listener register another one while onInitSuccess is iterating;
     * that loop only sees the earlier snapshot.
     */
    private static final List<LGSdkInitCallback> initCallbacks = new CopyOnWriteArrayList<>();
    private static volatile boolean initSuccess;

    public static void init(Context context, LGConfig config) {
        SdkInitializer.init(context, config);
    }

    public static void setPrivacyPolicyCallback(LGPrivacyPolicyCallback callback) {
        SdkInitializer.getInstance().setPrivacyPolicyCallback(callback);
    }

    public static void addSdkInitCallback(LGSdkInitCallback callback) {
        // Only listeners added before success get called, and a listener added twice is called
        // twice; one added later must check isSdkInitSuccess itself.
        initCallbacks.add(callback);
    }

    public static boolean isSdkInitSuccess() {
        return initSuccess;
    }

    public static LGAdManager getAdManager() {
        return AdManagerImpl.getInstance();
    }

    public static void requestPermissionIfNecessary(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    /**
     * Marks the SDK initialised and tells every init callback.
     */
    static void onInitSuccess() {
        initSuccess = true;
        for (LGSdkInitCallback callback : initCallbacks) {
            callback.onInitSuccess();
        }
    }
}
