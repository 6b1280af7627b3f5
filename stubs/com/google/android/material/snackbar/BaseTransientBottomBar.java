/*
 * Stand-in for Material's BaseTransientBottomBar (not on Maven Central): only its
 * SnackbarBaseLayout, a FrameLayout, which ApiCompat reads window insets from.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTransientBottomBar {
    public static class SnackbarBaseLayout extends FrameLayout {
        public SnackbarBaseLayout(Context context) {
            super(context);
        }
    }
}
