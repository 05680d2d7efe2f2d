package jp.velvitia.hamoooooon.popupmenu;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts sizes given in dp to pixels of the device's screen.
 */
public class DimensionUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
