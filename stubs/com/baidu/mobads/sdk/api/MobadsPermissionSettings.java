/*
 * Part of the plain stand-in for the Baidu mobile ads SDK (the ad service is not rebuilt).
 * Keeps the permissions set through its setters and answers the integration queries the debug
 * tool sends (100 ids, 101 permissions, 102 debug mode, 103 log output; 200/201 write the flags)
 * from what it was given. Every call returns whether the SDK was initialised.
 */
package com.baidu.mobads.sdk.api;

import android.os.Bundle;

public class MobadsPermissionSettings {
    private static volatile boolean location = true;
    private static volatile boolean storage = true;
    private static volatile boolean oaid = true;
    private static volatile boolean deviceInfo = true;
    private static volatile boolean appUpdate = true;
    private static volatile boolean runningApp = true;
    private static volatile boolean limitPersonalAds;

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionOAID(boolean allowed) {
        oaid = allowed;
    }

    public static void setPermissionDeviceInfo(boolean allowed) {
        deviceInfo = allowed;
    }

    public static void setPermissionAppUpdate(boolean allowed) {
        appUpdate = allowed;
    }

    public static void setPermissionRunningApp(boolean allowed) {
        runningApp = allowed;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static Object handleIntegrationInfo(Bundle bundle) {
        switch (bundle.getInt("type")) {
            case 100:
                bundle.putString("appid", SdkState.appsid);
                // The stand-in reads no hardware ids, so they stay empty.
                bundle.putString("imei", "");
                bundle.putString("oaid", "");
                break;
            case 101:
                bundle.putBoolean("permission_location", location);
                bundle.putBoolean("permission_storage", storage);
                bundle.putBoolean("permission_oaid", oaid);
                bundle.putBoolean("permission_device_info", deviceInfo);
                bundle.putBoolean("permission_app_update", appUpdate);
                bundle.putBoolean("permission_running_app", runningApp);
                bundle.putBoolean("permission_limit_ad", limitPersonalAds);
                break;
            case 102:
                bundle.putBoolean("debug_mode", SdkState.debugMode);
                break;
            case 103:
                bundle.putBoolean("logout", SdkState.logOutput);
                break;
            case 200:
                SdkState.debugMode = bundle.getBoolean("debug_mode");
                break;
            case 201:
                SdkState.logOutput = bundle.getBoolean("logout");
                break;
            default:
                break;
        }
        return SdkState.initialized;
    }
}
