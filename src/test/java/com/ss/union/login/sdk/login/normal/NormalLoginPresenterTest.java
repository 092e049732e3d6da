/*
 * Tests NormalLoginPresenter against a view stub that records each contract call in order. Sending
 * a code for a number with an area prefix shows and hides loading, hides the soft keyboard, and
 * switches to an SMS code page. That page's arguments carry the split number, the retry time, a
 * timestamp, an index and the action type. Failures hide loading and show only coded errors. A
 * repeat send inside the retry window asks for captcha instead, and action type names map to
 * tracking codes 1 to 3.
 */
package com.ss.union.login.sdk.login.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.bytedance.applog.AppLog;
import com.quavara.teaapp.android.ohayoo.AppTestSupport;
import com.ss.union.login.sdk.fragment.LGSmsCodeFragment;
import com.ss.union.sdk.log.SdkLogger;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NormalLoginPresenterTest extends AppTestSupport {

    /**
     * Records calls as strings so tests can compare their exact order; the next fragment and the
     * captcha value are kept for inspection.
     */
    static class Page implements NormalLoginContract.View {
        final List<String> calls = new ArrayList<>();
        Fragment next;
        int captcha;

        public void showLoading() { calls.add("showLoading"); }
        public void hideLoading() { calls.add("hideLoading"); }
        public void switchFragment(Fragment fragment) { next = fragment; calls.add("switchFragment"); }
        public void showError(int code, String message) { calls.add("showError " + code + " " + message); }
        /**
         * Keeps the captcha value, which the repeat test expects to lie between 1 and 60.
         */
        public void onResendSmsCode(String msg, int captcha) { this.captcha = captcha; calls.add("onResendSmsCode " + msg); }
    }

    private final Page page = new Page();

    /**
     * startInitialised supplies the activity, so each presenter runs with the SDK initialised.
     */
    private NormalLoginPresenter presenter(String actionType) {
        return new NormalLoginPresenter(startInitialised(), page, actionType);
    }

    @Test
    public void sendCodeOpensSmsCodePage() {
        // Taken before sending so that current_time can be bounded from below.
        long before = System.currentTimeMillis();
        NormalLoginPresenter presenter = presenter("action_type_bind");
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is shown first so the test can see sendCode hide it.
        imm.showSoftInput(main.get().getWindow().getDecorView(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        presenter.sendCode("86-13800000000");
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(Arrays.asList("showLoading", "hideLoading", "switchFragment"), page.calls);
        assertTrue(page.next instanceof LGSmsCodeFragment);
        Bundle args = page.next.getArguments();
        // The input 86-13800000000 is split at the hyphen into area 86 and mobile 13800000000.
        assertEquals("13800000000", args.getString("mobile"));
        assertEquals("86", args.getString("area"));
        assertEquals(60, args.getInt("retry_time"));
        assertTrue(args.getLong("current_time") >= before);
        // index is 3 for this flow, and action_type is passed through unchanged.
        assertEquals(3, args.getInt("index"));
        assertEquals("action_type_bind", args.getString("action_type"));
        assertTrue(logs(SdkLogger.TAG).contains("LightGameLog: fun_account 账号: sms code sent"));
    }

    @Test
    public void failedRequestsHideLoadingAndShowOnlyServiceErrors() {
        // A null action type is accepted; this number, sent without an area prefix, fails with
        // code 1001, which is shown only after loading is hidden.
        NormalLoginPresenter presenter = presenter(null);
        presenter.sendCode("13800000001");
        assertEquals(Arrays.asList("showLoading", "hideLoading", "showError 1001 invalid mobile number"), page.calls);
        page.calls.clear();
        // Replaces accountApi with one whose a invokes the callback's a with null and -1; in that
        // case the view sees only loading shown and hidden, with no error.
        presenter.accountApi = new com.bytedance.sdk.account.a.e() {
            @Override
            public void a(String mobile, String captcha, int type, com.bytedance.sdk.account.f.b.a.b callback) {
                callback.a(null, -1);
            }
        };
        presenter.sendCode("86-13800000003");
        assertEquals(Arrays.asList("showLoading", "hideLoading"), page.calls);
    }

    @Test
    public void repeatWithinRetryTimeNeedsCaptchaThenResends() {
        NormalLoginPresenter presenter = presenter("action_type_switch");
        // The first send opens the retry window. A second send of the same number within that
        // window gets onResendSmsCode instead of a new page and logs a slider event with
        // action_type 2 for switch.
        presenter.sendCode("86-13800000002");
        page.calls.clear();
        presenter.sendCode("86-13800000002");
        assertEquals(Arrays.asList("showLoading", "hideLoading", "onResendSmsCode null"), page.calls);
        assertTrue(page.captcha > 0 && page.captcha <= 60);
        assertTrue(logs(AppLog.TAG).contains(
                "verification_code {\"label\":\"new_show_slider_verification_code\",\"result\":0,\"action_type\":2}"));
    }

    @Test
    public void actionTypesMapToTrackingCodes() {
        // Only the switch and bind names get codes 2 and 3; login, empty, null and unknown names
        // all map to 1. Each type is the assertion message, so a failure names it.
        String[] types = {"action_type_login", "", null, "other", "action_type_switch", "action_type_bind"};
        int[] codes = {1, 1, 1, 1, 2, 3};
        startMain();
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], codes[i], new NormalLoginPresenter(main.get(), page, types[i]).getActionTypeCode());
        }
    }
}
