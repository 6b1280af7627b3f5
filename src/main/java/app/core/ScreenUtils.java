/*
 * Reports the screen size in pixels as a portrait rect and converts dp to px. The real display
 * metrics are cached in a static field once a read succeeds.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class ScreenUtils {
    public static DisplayMetrics displayMetrics;

    public static Rect getScreenRect(Context context) {
        DisplayMetrics metrics = null;

        try {
            // Queries again while there is no cache or its width is 0. A failed read stores empty
            // metrics with width 0, so it is retried on the next call.
            if (displayMetrics == null || displayMetrics.widthPixels <= 0) {
                DisplayMetrics realMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealMetrics(realMetrics);
                displayMetrics = realMetrics;
            }
        } catch (Throwable ignored) {
            displayMetrics = new DisplayMetrics();
        }

        metrics = displayMetrics;

        // Portrait-oriented rect: the shorter side is always the width
        try {
            // Example: landscape metrics of 2340x1080 produce Rect(0, 0, 1080, 2340).
            return metrics.widthPixels > metrics.heightPixels
                    ? new Rect(0, 0, metrics.heightPixels, metrics.widthPixels)
                    : new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
