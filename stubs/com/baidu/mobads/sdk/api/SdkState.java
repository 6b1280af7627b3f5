/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Holds what the app really gave the SDK: the appsid from init, the debug and log flags.
 */
package com.baidu.mobads.sdk.api;

final class SdkState {
    static volatile String appsid = "";
    static volatile boolean initialized;
    static volatile boolean debugMode;
    static volatile boolean logOutput;

    private SdkState() {
    }
}
