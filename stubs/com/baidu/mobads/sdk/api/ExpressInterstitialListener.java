/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onADExposureFailed();

    void onADExposed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onNoAd(int code, String message);
}
