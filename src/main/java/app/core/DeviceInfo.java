/*
 * Device fields for the statistics reports. init fills the plain ones from Build once; the ids
 * (cuid, oaid, sn) come from values stored under their keys in the "mobads_device" preferences
 * and stay empty when none was stored.
 */
package app.core;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {
    public static volatile String oaid;
    public static int oaidAttempts;
    public static Context appContext;

    public String cuid;
    public String sn;
    public String osv;
    public String model;
    public String brand;
    public String sdk;
    public final Decoder cuidDecoder = new Decoder();
    public final Decoder oaidDecoder = new Decoder();
    public final Decoder snDecoder = new Decoder();

    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        DeviceInfo info = DeviceInfoHolder.instance;
        if (info.osv == null) {
            info.osv = Build.VERSION.RELEASE;
            info.model = Build.MODEL;
            info.brand = Build.BRAND;
        }
    }

    public static final class Decoder {
        public String decode(String key) {
            if (appContext == null) {
                return "";
            }
            return appContext.getSharedPreferences("mobads_device", Context.MODE_PRIVATE).getString(key, "");
        }
    }
}
