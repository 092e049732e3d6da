/*
 * Sets up two package-visible fields for subclasses: accountApi, filled from d.b with the
 * application context in onCreate, and sliderManager, built in onActivityCreated from a c_2 config
 * that carries the AppLog ids, app name, channel and current UI language. getLogId and
 * isSliderErrorCode are helpers for reading responses and error codes.
 */
package com.ss.union.login.sdk.fragment;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.bdturing.a_2;
import com.bytedance.bdturing.c_2;
import com.bytedance.sdk.account.a.e;
import com.bytedance.sdk.account.d.d;
import com.ss.union.game.sdk.SdkConfig;

import org.json.JSONObject;

public class LGBaseSendCodeFragment extends AbsMobileFragment {
    e accountApi;

    a_2 sliderManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an accountApi that is already set, so a repeated onCreate does not
        // replace it.
        if (accountApi == null) {
            accountApi = d.b(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Init runs only while sliderManager is null, which is also what a caught failure below
        // leaves behind, so a later call tries again.
        if (sliderManager == null) {
            initSliderVerificationCode();
        }

    }

    /**
     * 初始化滑动条验证码
     */
    private void initSliderVerificationCode() {
        // Any exception from building the config or the manager is only logged, and sliderManager
        // stays null.
        try {
            Log.e("LGBaseSendCodeFragment", "initSliderVerificationCodeSDK: getAppID ---" + AppLog.getAid());
            c_2 bdTuringConfig = new c_2.a_2()
                    .a(AppLog.getAid())
                    .b(SdkConfig.getInstance().getAppName())
                    .c("1.6.5.7")
                    .d(getResources().getConfiguration().locale.getLanguage())
                    .e(SdkConfig.getInstance().getChannel())
                    .a(c_2.b.REGION_CHINA)
                    .g(AppLog.getDid())
                    .f(AppLog.getIid())
                    .a(getContext().getApplicationContext())
                    .a(1105);
            sliderManager = a_2.a().a(bdTuringConfig);
        } catch (Exception e) {
            Log.e("BdTuringConfig", Log.getStackTraceString(e));
        }

    }
    /**
     * Returns the "logid" entry of data.h.e, or null when data, data.h or data.h.e is null.
     */
    String getLogId(com.bytedance.sdk.account.a.a.d data) {
        if (data != null && data.h != null) {
            JSONObject extraData = data.h.e;
            if (extraData != null) {
                return extraData.optString("logid");
            }
        }
        return null;
    }
    /**
     * @param errorCode 错误码
     * @return 错误码是否在 1201 到 1206 之间
     */
    public boolean isSliderErrorCode(int errorCode) {
        // Both bounds are inclusive: 1201 and 1206 give true, while 1200 and 1207 give false.
        return errorCode >= 1201
                && errorCode <= 1206;
    }
}
