/*
 * Builds the query string for a stats report. The constructor fills the static commonParams with
 * device identifiers and OS and ROM details from DeviceInfo and RomInfo, but only while that map
 * is empty. On every construction it also fills this instance's extraParams from the integration
 * bridge and refreshes the certificate fingerprint in the shared map. Callers set type, add fields
 * with addLongParam, then call toQueryString.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.MobadsBridge;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatsParams {
    /**
     * Shared by all instances. sa1 is put at the end of every constructor, so after the first
     * construction the map is non-empty and the device block is skipped.
     */
    public static final ConcurrentHashMap commonParams = new ConcurrentHashMap();

    /**
     * Per instance. A null value, such as a missing appid, makes encodeMap throw on trim; that
     * entry is then left out of the query.
     */
    public final HashMap extraParams = new HashMap();

    public final Context context;
    /**
     * Set by the caller before toQueryString; it defaults to 0.
     */
    public int type;

    public StatsParams(Context context) {
        this.context = context;

        if (commonParams.isEmpty()) {
            DeviceInfo.init(context);
            DeviceInfo instance = DeviceInfoHolder.instance;
            if (TextUtils.isEmpty(instance.cuid)) {
                // Tries the "oc" key first and falls back to "nc" only when that yields an empty
                // result.
                String cuid = instance.cuidDecoder.decode("oc");
                instance.cuid = cuid;
                if (TextUtils.isEmpty(cuid)) {
                    instance.cuid = instance.cuidDecoder.decode("nc");
                }
            }
            // ConcurrentHashMap rejects null values, so a null here or in any later put throws
            // NullPointerException out of the constructor.
            commonParams.put("cuid", instance.cuid);

            DeviceInfo.init(context);
            String oaid;
            boolean emptyOaid = TextUtils.isEmpty(DeviceInfo.oaid);
            if (emptyOaid) {
                // The oaid is decoded at most once per process, so an empty result stays empty
                // afterwards. Values over 256 characters are replaced by "", so a 300-character
                // value is stored as "".
                if (DeviceInfo.oaidAttempts < 1) {
                    String decodedOaid = instance.oaidDecoder.decode("oaid");
                    if (decodedOaid.length() <= 256) {
                        DeviceInfo.oaid = decodedOaid;
                    } else {
                        DeviceInfo.oaid = "";
                    }
                    DeviceInfo.oaidAttempts++;
                    oaid = DeviceInfo.oaid;
                } else {
                    oaid = "";
                }
            } else {
                oaid = DeviceInfo.oaid;
            }
            commonParams.put("o", oaid);

            commonParams.put("pack", context.getPackageName());

            DeviceInfo.init(context);
            String sn;
            try {
                // sn is decoded once and then cached; on an exception, the cached and possibly
                // empty value is used.
                if (TextUtils.isEmpty(instance.sn)) {
                    instance.sn = instance.snDecoder.decode("Uhw-Ih-WuHDb");
                }
                sn = instance.sn;
            } catch (Exception e) {
                sn = instance.sn;
            }
            commonParams.put("sn", sn);

            commonParams.put("os", "android");

            DeviceInfo.init(this.context);
            commonParams.put("osv", instance.osv);

            DeviceInfo.init(this.context);
            commonParams.put("model", instance.model);

            DeviceInfo.init(null);
            commonParams.put("brand", instance.brand);

            DeviceInfo.init(null);
            if (TextUtils.isEmpty(instance.sdk)) {
                // Build.VERSION.SDK is the API level as text, for example "30".
                instance.sdk = Build.VERSION.SDK;
            }
            commonParams.put("bdr", instance.sdk);

            commonParams.put("qav", "android_3.1");
            commonParams.put("romn", RomInfo.getOsBrand());

            String romVersion;
            try {
                AtomicBoolean romVersionChecked = RomInfo.romVersionChecked;
                if (romVersionChecked.get()) {
                    romVersion = RomInfo.romVersion;
                } else {
                    // getOsBrand must run first, so that the empty-brand test below sees the
                    // result of the lookup and not the field's initial "".
                    if (!RomInfo.osBrandChecked.get()) {
                        RomInfo.getOsBrand();
                    }

                    // An empty brand marks the version as checked without reading the property, so
                    // the version is never looked up again in this process.
                    if (RomInfo.osBrand.equalsIgnoreCase("")) {
                        romVersionChecked.set(true);
                        romVersion = "";
                    } else {
                        // Only the caller that wins compareAndSet reads the system property. Any
                        // other caller takes RomInfo.romVersion as it is, which may still be "".
                        if (romVersionChecked.compareAndSet(false, true)) {
                            String property = "";
                            try {
                                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                                property = (String) systemProperties.getDeclaredMethod("get", String.class)
                                        .invoke(systemProperties, "hw_sc.build.platform.version");
                                if (TextUtils.isEmpty(property)) {
                                    property = "";
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(property)) {
                                RomInfo.romVersion = property;
                            }
                        }
                        romVersion = RomInfo.romVersion;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                romVersion = RomInfo.romVersion;
            }

            commonParams.put("romv", romVersion);
        }

        // Runs on every construction, unlike the device block above.
        MobadsBridge bridge = MobadsBridge.getInstance();
        Bundle info = bridge.queryIntegrationInfo(100);

        extraParams.put("appsid", info.getString("appid"));
        extraParams.put("v", bridge.sdkVersion);

        // Signing certificate SHA1 fingerprint, colon-separated uppercase hex
        String sa1;
        try {
            if (TextUtils.isEmpty(RomInfo.certFingerprint)) {
                AtomicInteger fingerprintAttempts = RomInfo.fingerprintAttempts;
                // While the fingerprint is empty, the certificate is read at most three times per
                // process. The counter is incremented before the read, so a read that throws still
                // uses up an attempt.
                if (fingerprintAttempts.get() < 3) {
                    if (this.context != null) {
                        fingerprintAttempts.getAndIncrement();
                        byte[] signature = this.context.getPackageManager()
                                .getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES)
                                .signatures[0].toByteArray();
                        byte[] digest = MessageDigest.getInstance("SHA1").digest(signature);
                        StringBuilder fingerprint = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing with 256 forces a three-digit hex string, so substring(1, 3)
                            // keeps two digits including a leading zero: byte 0x0A becomes "10a",
                            // then "0A".
                            fingerprint.append(Integer.toHexString(b & 255 | 256).substring(1, 3).toUpperCase());
                            fingerprint.append(":");
                        }
                        // Drops the trailing colon; a 20-byte SHA1 digest leaves 20*2 + 19 = 59
                        // characters.
                        if (fingerprint.length() > 1) {
                            RomInfo.certFingerprint = fingerprint.substring(0, fingerprint.length() - 1);
                        }
                        sa1 = RomInfo.certFingerprint;
                    } else {
                        sa1 = "";
                    }
                } else {
                    sa1 = RomInfo.certFingerprint;
                }
            } else {
                sa1 = RomInfo.certFingerprint;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sa1 = "";
        }
        // Each construction overwrites this shared entry, for example with "" when the fingerprint
        // is still unknown and this instance has no context or the read throws.
        commonParams.put("sa1", sa1);
    }

    /**
     * Stores the value's decimal text in this instance's extra fields only, and returns this so
     * calls can be chained.
     */
    public final StatsParams addLongParam(String key, long value) {
        String text;
        try {
            text = String.valueOf(value);
        } catch (Exception e) {
            text = "-1";
        }
        extraParams.put(key, text);
        return this;
    }

    /**
     * Order: type, then the common fields, then the extra fields, each as key=value&, and finally
     * ts with the current time in milliseconds, so the string never ends with '&'. Within each
     * map, fields follow the map's iteration order, not insertion order.
     */
    public final StringBuffer toQueryString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("type=").append(type).append('&');
        buffer.append(encodeMap(commonParams));
        buffer.append(encodeMap(extraParams));
        buffer.append("ts=").append(String.valueOf(System.currentTimeMillis()));
        return buffer;
    }

    /**
     * Values are trimmed and URL-encoded as UTF-8; keys are appended as they are. A null or
     * non-String entry throws inside the try, so only that entry is dropped. Null or empty maps
     * yield an empty buffer.
     */
    public static StringBuffer encodeMap(AbstractMap params) {
        StringBuffer buffer = new StringBuffer();
        if (params != null && !params.isEmpty()) {
            for (Object entryObj : params.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                try {
                    String value = URLEncoder.encode(((String) entry.getValue()).trim(), "utf-8");
                    buffer.append((String) entry.getKey()).append("=").append(value).append("&");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }
}
