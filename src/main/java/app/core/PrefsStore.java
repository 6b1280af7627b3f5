/*
 * Wraps one named SharedPreferences file, opened in private mode through the application
 * context. Every getter returns a default of 0 or "" when the key is missing or reading throws.
 * Every writer commits with apply and prints any failure.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class PrefsStore {
    public final Context appContext;
    public final String prefsName;

    public PrefsStore(Context context, String name) {
        // Keeps the application context rather than the caller's, so the store does not hold an
        // Activity.
        this.appContext = context.getApplicationContext();
        this.prefsName = name;
    }

    public final Long getLong(String key) {
        try {
            // A missing key gives 0. A key stored with a different type throws ClassCastException,
            // which is caught and also gives 0.
            return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, 0);
        } catch (Exception exception) {
            return (long) 0;
        }
    }

    public final String getString(String key) {
        try {
            return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Records the running SDK_INT under "sdk_int".
     */
    public final void saveSdkInt() {
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            editor.putInt("sdk_int", sdkVersion);
            // apply updates memory at once and writes to disk asynchronously, so the method
            // returns before the data is persisted.
            editor.apply();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void putLong(String key, Long value) {
        try {
            SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            // Unboxing a null value throws, and that exception is caught and printed here.
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
