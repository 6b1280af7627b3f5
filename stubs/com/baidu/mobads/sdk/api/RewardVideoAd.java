/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Loads only after init; show() plays the placeholder and rewards when it is dismissed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean success, Map<String, Object> extra);
    }

    private final Context context;
    private final RewardVideoAdListener listener;
    private final Map<String, Object> extra = new HashMap<>();
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        extra.put("userId", userId);
    }

    public void setExtraInfo(String extraInfo) {
        extra.put("extra", extraInfo);
    }

    public void load() {
        if (!SdkState.initialized) {
            listener.onAdFailed(PlaceholderAd.NOT_INITIALIZED);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    public void show() {
        if (!loaded) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        loaded = false;
        // On dismissal this stub always marks play complete, verifies the reward with the user id
        // and extra info, and closes with play scale 1.
        PlaceholderAd.show(context, "Reward ad", listener::onAdShow, () -> {
            listener.playCompletion();
            listener.onRewardVerify(true, extra);
            listener.onAdClose(1f);
        });
    }
}
