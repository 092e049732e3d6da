// Stand-in for the account service's SMS-code data: a error code, b message, e extra data,
// k captcha value, s retry seconds.
package com.bytedance.sdk.account.f.a;

import org.json.JSONObject;

public class e {
    public int a;
    public String b;
    public JSONObject e;
    public int k;
    public int s;
}
