// Stand-in for the account service's typed answer: c needs a captcha, d message, h the data.
package com.bytedance.sdk.account.a.a;

public class d<T extends com.bytedance.sdk.account.f.a.e> extends b {
    public boolean c;
    public String d;
    public T h;
}
