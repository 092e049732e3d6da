// Stand-in for the account service's SMS-code API: nothing is sent. A mobile that is not
// "area-digits" is refused; a second request for the same mobile within the retry time and without
// a captcha needs a captcha; otherwise the code counts as sent and the retry time is answered.
package com.bytedance.sdk.account.a;

import com.bytedance.sdk.account.a.a.d;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class e {
    public static final int RETRY_SECONDS = 60;
    private final Map<String, Long> lastSent = new HashMap<>();

    public void a(String mobile, String captcha, int type, com.bytedance.sdk.account.f.b.a.b callback) {
        d<com.bytedance.sdk.account.f.a.e> response = new d<>();
        response.h = new com.bytedance.sdk.account.f.a.e();
        try {
            response.h.e = new JSONObject().put("logid", UUID.randomUUID().toString());
        } catch (Exception ignore) {
        }
        long now = System.currentTimeMillis();
        if (mobile == null || !mobile.matches("\\d+-\\d+")) {
            response.h.a = 1001;
            response.h.b = "invalid mobile number";
            response.d = response.h.b;
            callback.a(response, response.h.a);
            return;
        }
        Long last = lastSent.get(mobile);
        long left = last == null ? 0 : RETRY_SECONDS - (now - last) / 1000;
        if (left > 0 && captcha == null) {
            response.c = true;
            response.h.k = (int) left;
            callback.f(response);
            return;
        }
        lastSent.put(mobile, now);
        response.h.s = RETRY_SECONDS;
        callback.e(response);
    }
}
