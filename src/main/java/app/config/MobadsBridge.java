/*
 * Gives optional, reflection-only access to the Mobads SDK. The constructor looks up the
 * permission-settings and ad-settings classes by name and reads the SDK version string. The query
 * and report methods send a Bundle with a "type" int to the static handleIntegrationInfo method
 * and keep any Boolean result in integrated. getInstance lazily creates one shared instance, and a
 * separate static helper stores a boolean in shared preferences.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.ReflectUtils;

public final class MobadsBridge {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile MobadsBridge instance;
    public final Class permissionSettingsClass;
    public final String sdkVersion;
    public boolean integrated = false;

    public MobadsBridge() {
        Class cls = null;
        Class permissionSettings = null;
        // The Mobads SDK classes are optional; a missing class leaves the lookup null
        try {
            permissionSettings = Class.forName("com.baidu.mobads.sdk.api.MobadsPermissionSettings");
        } catch (Throwable ignored) {
        }
        permissionSettingsClass = permissionSettings;
        try {
            cls = Class.forName("com.baidu.mobads.sdk.api.AdSettings");
        } catch (Throwable ignored) {
        }
        // Stays "" when the ad-settings class is absent or getSDKVersion returns anything but a
        // String.
        String version = "";
        if (cls != null) {
            Object result = ReflectUtils.invokeStaticMethod(cls, "getSDKVersion", new Object[0]);
            if (result instanceof String) {
                version = (String) result;
            }
        }
        this.sdkVersion = version;
        if (permissionSettingsClass == null) {
            this.integrated = false;
        }
    }

    public final Bundle queryIntegrationInfo(int type) {
        Bundle bundle = new Bundle();
        // Without the permission-settings class an empty Bundle comes back and integrated keeps
        // its value.
        if (permissionSettingsClass != null) {
            bundle.putInt("type", type);
            Object result = ReflectUtils.invokeStaticMethod(permissionSettingsClass, "handleIntegrationInfo", bundle);
            // A null or non-Boolean result leaves integrated unchanged.
            if (result instanceof Boolean) {
                integrated = ((Boolean) result).booleanValue();
            }
        }
        return bundle;
    }

    public final void reportIntegrationFlag(int type, String key, Boolean value) {
        if (permissionSettingsClass != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            // The Boolean is unboxed, so a null value throws NullPointerException, but only when
            // the class was found.
            bundle.putBoolean(key, value.booleanValue());
            Object result = ReflectUtils.invokeStaticMethod(permissionSettingsClass, "handleIntegrationInfo", bundle);
            if (result instanceof Boolean) {
                integrated = ((Boolean) result).booleanValue();
            }
        }
    }

    public static MobadsBridge getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (MobadsBridge.class) {
                if (instance == null) {
                    instance = new MobadsBridge();
                }
            }
        }
        return instance;
    }

    public static void saveAdConfigMode(Context context, boolean enabled) {
        // apply writes to disk asynchronously.
        SharedPreferences.Editor edit = context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit();
        edit.putBoolean("ad_config_mode", enabled);
        edit.apply();
    }
}
