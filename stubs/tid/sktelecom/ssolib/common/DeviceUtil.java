// Stand-in for the sign-in SDK's device helper (not served by any registry): the device id is Android's
// ANDROID_ID setting; the flag is not used here.
package tid.sktelecom.ssolib.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceId(Context context, boolean flag) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
