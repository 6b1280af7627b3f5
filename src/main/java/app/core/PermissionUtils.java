package app.core;

import android.content.Context;
import android.os.Build;

public abstract class PermissionUtils {
    public static boolean checkPermission(Context context, String permission) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                return Build.VERSION.SDK_INT >= 26 && permission.contains("REQUEST_INSTALL_PACKAGES")
                        ? context.getPackageManager().canRequestPackageInstalls()
                        : context.checkSelfPermission(permission) == 0;
            }
            return context.checkCallingOrSelfPermission(permission) == 0;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
