/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * init() succeeds when an appsid was given and fails otherwise.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private final Builder builder;

    private BDAdConfig(Builder builder) {
        this.builder = builder;
    }

    public void init() {
        if (builder.appsid == null || builder.appsid.isEmpty()) {
            if (builder.listener != null) {
                builder.listener.fail();
            }
            return;
        }
        SdkState.appsid = builder.appsid;
        SdkState.debugMode = builder.debug;
        SdkState.initialized = true;
        if (builder.listener != null) {
            builder.listener.success();
        }
    }

    public static class Builder {
        private String appsid;
        private boolean debug;
        private BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        /**
         * This stub drops the app name, so init() uses only the appsid, debug flag and listener.
         */
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
