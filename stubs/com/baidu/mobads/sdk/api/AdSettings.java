/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "9.40";
    }
}
