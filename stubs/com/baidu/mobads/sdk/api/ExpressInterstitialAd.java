/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Loads only after init; show() puts up the placeholder and closes when it is dismissed.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
    }

    public ExpressInterstitialAd(Context context, String adPlaceId, int width, int height) {
        this(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (!SdkState.initialized) {
            listener.onNoAd(-1, PlaceholderAd.NOT_INITIALIZED);
            return;
        }
        loaded = true;
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    public void show(Activity activity) {
        showOn(activity);
    }

    public void show() {
        showOn(context);
    }

    private void showOn(Context host) {
        if (!loaded) {
            listener.onADExposureFailed();
            return;
        }
        loaded = false;
        PlaceholderAd.show(host, "Interstitial ad", listener::onADExposed, listener::onAdClose);
    }
}
