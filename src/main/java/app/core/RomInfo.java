/*
 * Caches ROM details in static fields. Each AtomicBoolean records that its lookup has already run,
 * so a failed or empty lookup is not repeated and callers keep getting the cached string.
 * StatsParams reads and fills these fields directly.
 */
package app.core;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RomInfo {
    public static final AtomicBoolean osBrandChecked = new AtomicBoolean(false);
    public static String osBrand = "";

    public static final AtomicBoolean romVersionChecked = new AtomicBoolean(false);
    public static String romVersion = "";

    /**
     * Filled by StatsParams, which tries to compute it at most three times, counted in
     * fingerprintAttempts.
     */
    public static String certFingerprint = "";
    public static final AtomicInteger fingerprintAttempts = new AtomicInteger(0);

    public static synchronized String getOsBrand() {
        try {
            // compareAndSet lets only the first call reflect into the vendor build class. Later
            // calls return the stored brand, which stays "" if that one attempt threw or found
            // nothing.
            if (osBrandChecked.compareAndSet(false, true)) {
                Class<?> build = Class.forName("com.huawei.system.BuildEx");
                String brand = (String) build.getMethod("getOsBrand").invoke(build);
                if (!TextUtils.isEmpty(brand)) {
                    osBrand = brand;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return osBrand;
    }
}
