/*
 * Declares the two sides that a login presenter and its view talk through.
 */
package com.ss.union.login.sdk.login.normal;

import android.support.v4.app.Fragment;

/**
 * The SMS-code login page and its presenter.
 */
public interface NormalLoginContract {
    /**
     * Takes the mobile number that a code should be sent to.
     */
    interface Presenter {
        void sendCode(String mobile);
    }

    /**
     * Callbacks the presenter drives: loading state, errors with a code and message, and switching
     * to another fragment.
     */
    interface View {
        void showLoading();

        void hideLoading();

        void switchFragment(Fragment fragment);

        void showError(int code, String message);

        void onResendSmsCode(String msg, int captcha);
    }
}
