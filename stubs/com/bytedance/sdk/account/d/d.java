// Stand-in for the account service's entry: one account API for the process.
package com.bytedance.sdk.account.d;

import android.content.Context;

import com.bytedance.sdk.account.a.e;

public class d {
    private static final e API = new e();

    public static e b(Context context) {
        return API;
    }
}
