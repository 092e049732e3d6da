// Stand-in for the ad network's configuration type: context, hosts, flag, app id and version.
package com.bytedance.sdk.adtnc.sdk.b;

import android.content.Context;

public abstract class a_2 {
    public abstract Context a();

    public abstract String[] g();

    public abstract boolean b();

    public abstract String c();

    public abstract int d();
}
