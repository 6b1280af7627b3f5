/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Loads only after init; loadAndShow() covers the container with a placeholder that is dismissed
 * by a tap.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        if (!SdkState.initialized) {
            listener.onAdFailed(PlaceholderAd.NOT_INITIALIZED);
            return;
        }
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    public void loadAndShow(ViewGroup container) {
        if (!SdkState.initialized) {
            listener.onAdFailed(PlaceholderAd.NOT_INITIALIZED);
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText("Splash ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(160, 60, 0));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            container.removeView(v);
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        listener.onAdExposed();
    }
}
