// Stand-in for the captcha service's result callback: error, or result with code and message.
package com.bytedance.bdturing;

public interface b_2 {
    void a(int errorCode);

    void a(int code, String msg, String mobile);
}
