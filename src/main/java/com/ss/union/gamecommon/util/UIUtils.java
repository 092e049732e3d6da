/*
 * Converts dp to pixels with rounding: 3dp at density 1.5 gives 4.5 + 0.5, cast to 5.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

public class UIUtils {

    public static int dip2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
