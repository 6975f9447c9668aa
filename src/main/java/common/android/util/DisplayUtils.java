/*
 * Converts dp to pixels with the system Resources, so no Context is needed. At density 1.5, 5 dp
 * is 7.5, which rounds to 8.
 */
package common.android.util;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * Converts density-independent pixels to pixels at the screen's density.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
