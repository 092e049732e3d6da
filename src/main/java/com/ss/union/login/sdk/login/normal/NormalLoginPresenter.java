/*
 * Drives the mobile code request for its view. The constructor calls init, which fills accountApi
 * from d.b and builds sliderManager, so both are ready before sendCode is called. sendCode passes
 * the number to accountApi.a with a callback whose handlers each hide the loading indicator and
 * track an event. The success path opens LGSmsCodeFragment with the area, number and retry time.
 * The error path shows the server's code and message. The captcha path shows the slider and, when
 * it passes, hands the response's h.k to the view through resendSmsCode.
 */
package com.ss.union.login.sdk.login.normal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.bdturing.a_2;
import com.bytedance.bdturing.b_2;
import com.bytedance.bdturing.c_2;
import com.bytedance.sdk.account.a.e;
import com.bytedance.sdk.account.d.d;
import com.ss.union.game.sdk.SdkConfig;
import com.ss.union.gamecommon.util.StringUtils;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.login.sdk.helper.FragmentArgsBuilder;
import com.ss.union.login.sdk.event.LoginEventTracker;
import com.ss.union.login.sdk.fragment.LGSmsCodeFragment;
import com.ss.union.sdk.log.SdkLogger;
import com.ss.union.sdk.views.KeyboardUtils;

import org.json.JSONObject;

public class NormalLoginPresenter implements NormalLoginContract.Presenter {
    private Context context;
    private NormalLoginContract.View view;
    /**
     * Fixed at 1 and passed to every trackPageEvent call in this class.
     */
    private int pageType = 1;
    protected String actionType;
    e accountApi;
    a_2 sliderManager;

    public NormalLoginPresenter(Context context, NormalLoginContract.View view, String actionType) {
        this.context = context;
        this.view = view;
        this.actionType = actionType;
        // Because init runs inside the constructor, accountApi and sliderManager are set before
        // any other method can run.
        init();
    }

    public void init() {
        accountApi = d.b(context.getApplicationContext());
        initSliderVerificationCode();
    }

    /**
     * Builds the config from the stored context's locale and application context, with the region
     * fixed to REGION_CHINA. On any exception it only logs, so sliderManager stays null and the
     * captcha handler skips the slider.
     */
    private void initSliderVerificationCode() {
        try {
            LogUtils.debug("NormalLoginPresenter", "initSliderVerificationCodeSDK: getAppID ---" + AppLog.getAid());
            c_2 bdTuringConfig = new c_2.a_2()
                    .a(AppLog.getAid())
                    .b(SdkConfig.getInstance().getAppName())
                    .c("1.6.5.7")
                    .d(context.getResources().getConfiguration().locale.getLanguage())
                    .e(SdkConfig.getInstance().getChannel())
                    .a(c_2.b.REGION_CHINA)
                    .g(AppLog.getDid())
                    .f(AppLog.getIid())
                    .a(context.getApplicationContext())
                    .a(1105);
            sliderManager = a_2.a().a(bdTuringConfig);
        } catch (Exception e) {
            Log.e("BdTuringConfig", Log.getStackTraceString(e));
        }

    }


    @Override
    public void sendCode(String mobile) {
        // The number is written to the log only when LogUtils reports debug mode.
        if (LogUtils.isDebug()) {
            Log.e("NormalLoginPresenter", "sendCode: mobile--->" + mobile);
        }
        view.showLoading();
        if (accountApi == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(context);
        // mobile must have the form area-number, for example "86-12345", because the success
        // handler splits it on '-'.
        accountApi.a(mobile, null, 24, new com.bytedance.sdk.account.f.b.a.b() {
            @Override
            public void g(com.bytedance.sdk.account.a.a.b result) {
                e((com.bytedance.sdk.account.a.a.d) result);
            }

            @Override
            public void e(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.e> response) {
                Log.e("NormalLoginPresenter", "onSuccess: accountAPI.sendCode==");
                view.hideLoading();
                LoginEventTracker.trackPageEvent("Light_GAME",
                        "phone_send_message", "success",
                        "phone_page", 0, pageType);
                int retryTime;
                // 服务端未返回时重试间隔默认为 30
                if (response == null || response.h == null) {
                    retryTime = 30;
                } else {
                    retryTime = response.h.s;
                }
                // Splitting "86-12345" on '-' gives area "86" and mobile "12345". The send time
                // goes in with retry_time, index 3 and the unchanged actionType.
                view.switchFragment(FragmentArgsBuilder.create(LGSmsCodeFragment.class)
                        .putString("mobile", mobile.split("-")[1])
                        .putString("area", mobile.split("-")[0])
                        .putInt("retry_time", retryTime)
                        .putLong("current_time", System.currentTimeMillis())
                        .putInt("index", 3)
                        .putString("action_type", actionType).build());
                SdkLogger.onSmsCodeSent();
            }

            @Override
            public void a(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.e> response, int error) {
                // A failed request may bring no response at all.
                Log.e("NormalLoginPresenter", "onError: accountAPI.sendCode error =" + error + " msg =" + (response == null ? null : response.d));
                view.hideLoading();
                LoginEventTracker.trackErrorEvent("Light_GAME", "login_other_account_fail",
                        "other_phone", "manual", 3,
                        error, getLogId(response));
                // The view gets an error only when the response carries h. Otherwise the loading
                // indicator is hidden and the failure is tracked, but nothing is shown.
                if (response != null && response.h != null) {
                    String errorMsg = response.h.b;
                    int errorCode = response.h.a;
                    view.showError(errorCode, errorMsg);
                }
            }

            @Override
            public void f(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.e> response) {
                Log.e("NormalLoginPresenter", "onNeedSecureCaptcha: accountAPI.sendCode needSecureCaptcha==" + response.c);
                view.hideLoading();
                // The same 1105 that is given to the slider config is tracked here as the error
                // code.
                LoginEventTracker.trackErrorEvent("Light_GAME", "login_other_account_fail",
                        "other_phone", "manual", 3,
                        1105L, getLogId(response));
                // Computed once and captured, so the shown event and both slider callbacks report
                // the same action code.
                final int actionTypeCode = getActionTypeCode();

                LoginEventTracker.trackEvent("Light_GAME", "verification_code",
                        "new_show_slider_verification_code", 0, actionTypeCode);
                // When slider init failed, sliderManager is null and this handler ends after
                // hiding the loading indicator and tracking events.
                if (sliderManager != null) {
                    // The stored context must be an Activity here, or the cast throws
                    // ClassCastException.
                    sliderManager.a((Activity) context, 2, new b_2() {
                        // One-argument callback: the slider's error code is tracked and logged,
                        // and no resend follows.
                        @Override
                        public void a(int errorCode) {
                            LoginEventTracker.trackEvent("Light_GAME", "slide_verification_code_result",
                                    "new_slide_verification_code_fail",
                                    errorCode, actionTypeCode);
                            logAccountMessage("showSliderVerification() dialogOnError error:" + errorCode);
                        }

                        // Three-argument callback: resendSmsCode gets response.h.k from the
                        // captcha response, not the slider's code or mobile.
                        @Override
                        public void a(int code, String msg, String mobile) {
                            logAccountMessage("showSliderVerification() dialogOnResult suc:" + code + ",mobile:" + mobile);
                            LoginEventTracker.trackEvent("Light_GAME", "slide_verification_code_result",
                                    "new_slide_verification_code_success", 0, actionTypeCode);
                            resendSmsCode(null, response.h.k);
                        }

                    });
                }
            }
        });
    }

    protected void resendSmsCode(String msg, int captcha) {
        // Tracks the resend with pageType, then leaves the next step to the view's onResendSmsCode
        // with the given message and captcha.
        LoginEventTracker.trackPageEvent("Light_GAME", "verification_code",
                "resend_sms_verification_code", "phone_page",
                0, pageType);
        view.onResendSmsCode(msg, captcha);
    }

    public void logAccountMessage(String msg) {
        SdkLogger.log("LightGameLog", "fun_account 账号", msg);
    }

    /**
     * 获得当前操作类型的编码
     *
     * @return 类型编码
     */
    int getActionTypeCode() {
        int actionTypeCode;
        // Mapping: an empty actionType or "action_type_login" gives 1, "action_type_switch" gives
        // 2, "action_type_bind" gives 3, and any other value falls back to 1.
        if (StringUtils.isEmpty(actionType)) {
            //登录
            actionTypeCode = 1;
        } else {
            switch (actionType) {
                case "action_type_switch":
                    actionTypeCode = 2;
                    break;

                case "action_type_bind":
                    actionTypeCode = 3;
                    break;
                case "action_type_login":
                    //登录
                    actionTypeCode = 1;
                    break;

                default:
                    actionTypeCode = 1;
                    break;
            }
        }
        return actionTypeCode;
    }
    String getLogId(com.bytedance.sdk.account.a.a.d data) {
        // Returns "logid" from data.h.e, or null when data, data.h or data.h.e is null. The
        // tracked error events use this id.
        if (data != null && data.h != null) {
            JSONObject extraData = data.h.e;
            if (extraData != null) {
                return extraData.optString("logid");
            }
        }
        return null;
    }
}
