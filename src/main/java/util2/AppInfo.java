/*
 * Static helpers about the installed app and the device, with no shared state. One decides from
 * two version strings whether the server version demands an update. Another builds a device
 * identifier from the Android ID and the device model. The last reads the package's version name
 * from the PackageManager.
 */
package util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.skt.lib_commonmodule.util.StringUtil;

public class AppInfo {

    /**
     * Any blank input, a missing major or minor part, or a first-three part (split on '.' or '_')
     * that is not an integer, means an update is required; the patch part may be missing. Only
     * major and minor are compared. For example, current "1.2.9" against server "1.3.0" gives
     * true, and "1.2.0" against "1.2.5" gives false.
     */
    public static boolean isUpdateRequired(String curVersion, String serverVersion) {
        boolean updateRequired = true;
        if (StringUtil.isNullOrBlank(curVersion)
                || StringUtil.isNullOrBlank(serverVersion)) return updateRequired;

        ZemCrashlyticsLog.logDebug("AppInfo", "curVersion : " + curVersion + ", ServerVersion : " + serverVersion);
        final String[] curVersionArray = curVersion.split("\\.|_");
        final String[] serverVersionArray = serverVersion.split("\\.|_");

        if (curVersionArray == null || serverVersionArray == null) {
            return updateRequired;
        }

        // Always checks indexes 0 and 1, and checks index 2 only if it exists. For "1.2" the loop
        // stops after index 1, since the length is 2. For "1", reading index 1 throws and the
        // method returns true.
        for (int i = 0; i < 3 && (i < 2 || i < curVersionArray.length); i++) {
            try {
                ZemCrashlyticsLog.logDebug("AppInfo", "curVersionArray[" + i + "]" + curVersionArray[i]);
                Integer.parseInt(curVersionArray[i]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                return updateRequired;
            }
        }

        // Applies the same checks to the server side, so the parseInt calls below cannot throw.
        for (int i = 0; i < 3 && (i < 2 || i < serverVersionArray.length); i++) {
            try {
                ZemCrashlyticsLog.logDebug("AppInfo", "serverVersionArray[" + i + "]" + serverVersionArray[i]);
                Integer.parseInt(serverVersionArray[i]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                return updateRequired;
            }
        }

        // A higher server major always requires an update. With equal majors, only a higher server
        // minor does. So a lower server major, such as server "1.5" against current "2.0", gives
        // false.
        if (Integer.parseInt(serverVersionArray[0]) > Integer.parseInt(curVersionArray[0]))
            updateRequired = true;
        else
            updateRequired = Integer.parseInt(serverVersionArray[0]) == Integer.parseInt(curVersionArray[0])
                    && Integer.parseInt(serverVersionArray[1]) > Integer.parseInt(curVersionArray[1]);

        return updateRequired;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context ctx) {
        String androidId = "";
        if (ctx != null) {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // The result is the Android ID followed by Build.MODEL and then the Build.UNKNOWN
        // constant. With a null ctx, only the model and that constant remain.
        androidId += Build.MODEL + Build.UNKNOWN;
        ZemCrashlyticsLog.logDebug("appInfo", "deviceID=" + androidId);
        return androidId;
    }

    public static String getVersionName(Context ctx) {
        final PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A failed package lookup only prints the stack trace and returns null, so callers must
        // handle a null version name.
        if (packageInfo == null) {
            return null;
        } else {
            return packageInfo.versionName;
        }
    }
}
