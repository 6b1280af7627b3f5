/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * A feed ad whose view is a plain coloured View; render() reports success with the requested size.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public static class AdData {
        private final String adPlaceId;

        AdData(String adPlaceId) {
            this.adPlaceId = adPlaceId;
        }

        public String getAdPlaceId() {
            return adPlaceId;
        }
    }

    private final RequestParameters request;
    private final AdData adData;
    private View view;
    private ExpressInteractionListener interactionListener;
    private ExpressCloseListener closeListener;

    ExpressResponse(Context context, RequestParameters request) {
        this.request = request;
        this.adData = new AdData(request.adPlaceId);
        view = new View(context);
        // A solid-colour View stands in for the ad layout the SDK would render.
        view.setBackgroundColor(Color.rgb(0, 130, 80));
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        });
        // In this stub, a long press is the only way to raise onAdClose, since no close button is
        // drawn.
        view.setOnLongClickListener(v -> {
            if (closeListener != null) {
                closeListener.onAdClose(this);
            }
            return true;
        });
    }

    public AdData getAdData() {
        return adData;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        this.closeListener = listener;
    }

    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (view == null) {
            interactionListener.onAdRenderFail(null, "destroyed", -1);
            return;
        }
        // Reports the requested size rather than a measured one, and counts the ad as exposed at
        // once.
        interactionListener.onAdRenderSuccess(view, request.width, request.height);
        interactionListener.onAdExposed();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
