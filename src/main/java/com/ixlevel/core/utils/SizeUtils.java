/*
 * Converts dp to whole pixels using the screen density, rounding: 10 dp at density 1.5 gives 15.
 */
package com.ixlevel.core.utils;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
