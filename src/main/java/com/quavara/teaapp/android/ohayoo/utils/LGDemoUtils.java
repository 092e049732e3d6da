/*
 * Converts a dp length to pixels through the SDK's UIUtils, rounded to nearest.
 */
package com.quavara.teaapp.android.ohayoo.utils;

import android.content.Context;

import com.ss.union.gamecommon.util.UIUtils;

public class LGDemoUtils {

    public static int dp2px(Context context, int dp) {
        return UIUtils.dip2Px(context, dp);
    }
}
