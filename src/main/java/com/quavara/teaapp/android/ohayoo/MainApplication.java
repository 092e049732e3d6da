/*
 * Starts and configures the game SDK when the process starts, before any activity runs. onCreate
 * first initializes the tips helper and builds an LGConfig, then calls LGSDK.init. It then
 * registers two callbacks: one supplies the runtime permissions to request once the user accepts
 * the privacy policy, and the other preloads a reward video after the SDK reports successful
 * initialization.
 */
package com.quavara.teaapp.android.ohayoo;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.quavara.teaapp.android.ohayoo.ads.RewardVideoMgr;
import com.quavara.teaapp.android.ohayoo.view.DemoTips;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.model.PrivacyTime;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.login.sdk.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends MultiDexApplication {

    /**
     * Identifier handed to the SDK config as its appID.
     */
    String aid = "9TxUCks4zWB6LydjnzEHXzxYtCYEdR0A80VWKU88wj4ETTVepRg5UyNHpUl9BU0prCQXXCBgjSABWjVtijUOVDhbpzMEPUY+4mpHEHtXvD5fGDNX4Uo7C3gR9EpjEWAZrGPid1IGYAY=";

    @Override
    public void onCreate() {
        super.onCreate();
        DemoTips.getInstance().init(this);

        // Every setting must be fixed in this builder, because LGSDK.init below receives the
        // finished, built config.
        LGConfig lgConfig = new LGConfig.Builder()
                .appID(aid)

                //授权方式
                .loginMode(1)
                //配置授权协议中的渠道号
                .mChannel("ohayoo_android")

                //配置显示异常
                .showFailToast(false)

                //配置授权协议中的游戏名称
                .appName("Miao Tea")

                //配置授权协议中的运营主体
                .appCompanyName("Example Studio Co., Ltd.")

                //配置授权协议中的隐私协议上次更新时间 & 隐私协议生效时间
                .appPrivacyTime(new PrivacyTime(2020, 11, 20), new PrivacyTime(2020, 11, 20))

                //配置授权协议中的工商注册地址
                .appCompanyRegisterAddress("Example Road 1, Example City")
                //是否允许锁屏时展示页面，false：不允许
                .allowShowPageWhenScreenLock(false)

                //配置日志开关
                .debug(false)
                .build();

        Log.d("TT_AD_SDK", "onSdkInitStart");
        LGSDK.init(getApplicationContext(), lgConfig);

        LGSDK.setPrivacyPolicyCallback(new LGPrivacyPolicyCallback() {
            @Override
            public List<String> onUserAgree() {
                ArrayList<String> list = new ArrayList<>();
                list.add("android.permission.READ_PHONE_STATE");
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
                list.add("android.permission.READ_EXTERNAL_STORAGE");
                list.add("android.permission.ACCESS_COARSE_LOCATION");
                list.add("android.permission.ACCESS_FINE_LOCATION");
                return list;
            }
        });

        // The preload happens only after init succeeds. It also needs RewardVideoMgr.init to have
        // run with an activity, since loadAd reads the host activity and the ad manager set there.
        LGSDK.addSdkInitCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d("TT_AD_SDK", "onSdkInitSuccess");

                // 在SDK初始化之后预加载广告
                RewardVideoMgr.getInstance().preloadAd();

            }
        });
    }
}
