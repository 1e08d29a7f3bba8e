/*
 * Returns fixed numeric limits. Most getters pick one of two values with
 * CommonApplication.isParentApp(): the first when it is true, the second otherwise. A few return
 * the same number in both branches or ignore the context altogether.
 */
package util2;

import android.content.Context;

import com.skt.lib_commonmodule.CommonApplication;

public class DeviceLimits {

    public DeviceLimits() {
    }

    public static int getDefaultItems(Context context) {
        // Each getter with this cast requires the application context to be a CommonApplication.
        // Otherwise the cast throws ClassCastException before any value is returned.
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        return CommonApplication.isParentApp() ? 693 : 869;
    }

    public static int getBufferSize(Context context) {
        // Ignores the context and always returns 8192.
        return 8192;
    }

    public static int getThreadCount(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        // Both branches return 4, so the result does not depend on the app type.
        return CommonApplication.isParentApp() ? 4 : 4;
    }

    public static int getQueueSize(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        return CommonApplication.isParentApp() ? 1024 : 256;
    }

    public static int getPoolSize(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        // Unlike the queue and cache sizes, here the non-parent value is the larger one: 1024
        // against 8.
        return CommonApplication.isParentApp() ? 8 : 1024;
    }

    public static int getCacheSize(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        return CommonApplication.isParentApp() ? 4096 : 512;
    }

    public static int getMaxCount(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        return CommonApplication.isParentApp() ? 32 : 32;
    }

    public static int getScheduleLimit(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        return CommonApplication.isParentApp() ? 128 : 64;
    }

    public static int getFlagValue(Context context) {
        CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
        return CommonApplication.isParentApp() ? 1 : 1;
    }

    public static int getDefaultLimit(Context context) {
        // Ignores the context and always returns 16.
        return 16;
    }
}
