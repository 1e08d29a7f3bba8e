/*
 * Wraps runtime permission checks and requests without keeping state. Each public method picks a
 * permission set and passes it either to has, which checks every entry, or to request, which asks
 * the system only when has returns false. The storage and notification sets depend on the API
 * level, so callers use the same methods on every version. After a request, the user's answer
 * arrives later through the activity, not through the returned boolean.
 */
package util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions. request/check: true when the permissions are already granted; otherwise
 * they are asked for and the answer comes to the activity's onRequestPermissionsResult with the
 * given request code. has: only tells whether they are granted.
 */
public final class PermissionManager {

    private PermissionManager() {
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, reading images needs READ_MEDIA_IMAGES instead of the external storage
            // pair.
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] notificationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        // Below API 33 no notification permission exists. With this empty array, has loops zero
        // times and returns true, so request returns true without showing a prompt.
        return new String[0];
    }

    private static boolean has(Context context, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough for false: fine location granted but coarse denied
            // gives false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        if (has(activity, permissions)) {
            return true;
        }
        // The whole array is asked for, including entries already granted. A false result here
        // means the prompt was shown, not that the permission was denied.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    public static boolean hasStoragePermission(Context context) {
        return has(context, storagePermissions());
    }

    public static boolean hasCameraPermission(Context context) {
        return has(context, new String[]{Manifest.permission.CAMERA});
    }

    public static boolean hasNotificationPermission(Context context) {
        return has(context, notificationPermissions());
    }

    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        return request(activity, storagePermissions(), requestCode);
    }

    /**
     * The check and request methods make the same call, so a check can also show the system
     * prompt.
     */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        return requestStoragePermission(activity, requestCode);
    }

    public static boolean requestCameraPermission(Activity activity, int requestCode) {
        return request(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return requestCameraPermission(activity, requestCode);
    }

    public static boolean requestMicrophonePermission(Activity activity, int requestCode) {
        return request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    public static boolean requestPhoneStatePermission(Activity activity, int requestCode) {
        return request(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }

    public static boolean requestPhoneAccessPermission(Activity activity, int requestCode) {
        return requestPhoneStatePermission(activity, requestCode);
    }

    public static boolean requestLocationPermission(Activity activity, int requestCode) {
        // Both location permissions go into one request, and the method returns true only when
        // both are granted.
        return request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    public static boolean requestNotificationPermission(Activity activity, int requestCode) {
        return request(activity, notificationPermissions(), requestCode);
    }
}
