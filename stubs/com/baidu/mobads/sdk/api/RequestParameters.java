/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    final String adPlaceId;
    final int width;
    final int height;

    private RequestParameters(Builder builder) {
        adPlaceId = builder.adPlaceId;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private String adPlaceId = "";
        /**
         * render() reports these defaults as the ad size when no width or height is set.
         */
        private int width = 600;
        private int height = 300;

        public Builder setAdPlaceId(String adPlaceId) {
            this.adPlaceId = adPlaceId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
