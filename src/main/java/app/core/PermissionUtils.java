/*
 * Reports whether the app holds a permission, and returns false if the lookup throws.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class PermissionUtils {
    public static boolean checkPermission(Context context, String permission) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 26, any name containing REQUEST_INSTALL_PACKAGES is answered by
                // canRequestPackageInstalls, because that permission is granted through a settings
                // toggle rather than as a runtime grant.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && permission.contains("REQUEST_INSTALL_PACKAGES")
                        ? context.getPackageManager().canRequestPackageInstalls()
                        : context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            // Below API 23, permissions are granted at install; this check also accepts a grant
            // held by the calling process.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
