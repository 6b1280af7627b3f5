/*
 * Stand-in for the host's permission helper screen (not served by any registry): a plain
 * Activity, whose requestPermissions and shouldShowRequestPermissionRationale ApiCompat calls.
 */
package com.baidu.passbqt.permissions;

import android.app.Activity;

public class PermissionsHelperActivity extends Activity {
}
