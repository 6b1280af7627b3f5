/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Shows a placeholder ad: a solid-coloured dialog over an Activity that reports when it is shown
 * and when it is dismissed. Without an Activity it is shown and dismissed at once.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class PlaceholderAd {
    static final String NOT_INITIALIZED = "sdk not initialized";

    private PlaceholderAd() {
    }

    static void show(Context context, String label, Runnable onShown, Runnable onDismissed) {
        if (!(context instanceof Activity)) {
            onShown.run();
            onDismissed.run();
            return;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 160));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onDismissed.run());
        dialog.show();
        onShown.run();
    }
}
