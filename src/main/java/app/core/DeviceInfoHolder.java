/*
 * Holds the single shared DeviceInfo that other classes read and fill in.
 */
package app.core;

public abstract class DeviceInfoHolder {
    public static final DeviceInfo instance = new DeviceInfo();
}
