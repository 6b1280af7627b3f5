/*
 * Collects static pass-through wrappers around platform and library calls that exist only from
 * certain API levels: notification channels and builders, receiver registration with flags, EXIF
 * readers, keystore spec builders, window insets, bitmap color space, display cutout mode, runtime
 * permissions, keyboard navigation clusters and insertion action modes. Each non-empty method
 * makes a single call or field assignment and checks no version, so the caller must confirm the
 * device's API level before calling. The noOp methods have empty bodies.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.view.ActionMode;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.passbqt.permissions.PermissionsHelperActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import io.dcloud.common.core.ui.keyboard.DCEditText;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class ApiCompat {
    /**
     * The channel-id constructor exists from API 26; on older releases this call fails to link.
     */
    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * NotificationChannel exists from API 26; importance takes the NotificationManager importance
     * constants.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Channel groups also exist from API 26.
     */
    public static NotificationChannelGroup newNotificationChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    /**
     * The overload that takes flags exists from API 26; the flags say whether other apps may send
     * to this receiver.
     */
    public static Intent registerReceiver(AppCompatActivity activity, BroadcastReceiver receiver, IntentFilter filter, int receiverFlags) {
        return activity.registerReceiver(receiver, filter, receiverFlags);
    }

    /**
     * Same as above, but it also restricts senders to a permission and delivers on the scheduler's
     * thread.
     */
    public static Intent registerReceiver(AppCompatActivity activity, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int receiverFlags) {
        return activity.registerReceiver(receiver, filter, broadcastPermission, scheduler, receiverFlags);
    }

    /**
     * The FileDescriptor constructor of the platform ExifInterface exists from API 24.
     */
    public static ExifInterface newExifInterface(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }

    /**
     * The InputStream constructor also exists from API 24; it throws IOException when the stream
     * cannot be parsed.
     */
    public static ExifInterface newExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * Keystore key specs exist from API 23; purposes is a bit mask of KeyProperties purpose flags.
     */
    public static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    /**
     * View.getRootWindowInsets exists from API 23 and returns null while the view is not attached.
     */
    public static WindowInsets getRootWindowInsets(BaseTransientBottomBar.SnackbarBaseLayout layout) {
        return layout.getRootWindowInsets();
    }

    /**
     * Calling it has no effect.
     */
    public static void noOp() {
    }

    /**
     * Bitmap decoding honours a preferred color space from API 26.
     */
    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * The cutout mode field exists from API 28; it must be set before the layout params are
     * applied to the window.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Runtime permission requests exist from API 23; the result comes back through the activity's
     * onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermissions(PermissionsHelperActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Keyboard navigation clusters exist from API 26.
     */
    public static void setKeyboardNavigationCluster(AppBarLayout layout, boolean isKeyboardNavigationCluster) {
        layout.setKeyboardNavigationCluster(isKeyboardNavigationCluster);
    }

    /**
     * Available on text views from API 23; the callback customises the menu shown at the insertion
     * cursor.
     */
    public static void setCustomInsertionActionModeCallback(DCEditText editText, ActionMode.Callback callback) {
        editText.setCustomInsertionActionModeCallback(callback);
    }

    /**
     * From API 23; returns true when the user has denied the permission before without choosing
     * not to be asked again.
     */
    public static boolean shouldShowRequestPermissionRationale(PermissionsHelperActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void noOp1() {
    }

    public static void noOp2() {
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }
}
