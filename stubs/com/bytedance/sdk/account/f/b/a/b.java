// Stand-in for the account service's SMS-code callback: g result, e sent, a error, f captcha needed.
package com.bytedance.sdk.account.f.b.a;

import com.bytedance.sdk.account.a.a.d;

public interface b {
    void g(com.bytedance.sdk.account.a.a.b result);

    void e(d<com.bytedance.sdk.account.f.a.e> response);

    void a(d<com.bytedance.sdk.account.f.a.e> response, int error);

    void f(d<com.bytedance.sdk.account.f.a.e> response);
}
