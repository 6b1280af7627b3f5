/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Loads one placeholder express response after init, or answers no-ad before it.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int errorCode, String errorMessage, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onNoAd(int code, String message, ExpressResponse response);

        void onLpClosed();
    }

    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public void loadExpressAd(RequestParameters request, ExpressAdListener listener) {
        if (!SdkState.initialized) {
            listener.onNoAd(-1, PlaceholderAd.NOT_INITIALIZED, null);
            return;
        }
        List<ExpressResponse> ads = new ArrayList<>();
        ads.add(new ExpressResponse(context, request));
        listener.onNativeLoad(ads);
    }
}
