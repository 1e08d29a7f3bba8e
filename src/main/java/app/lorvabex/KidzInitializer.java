/*
 * Holds static Class slots for activity and helper classes. It also has a hook that uses
 * reflection to instantiate a subclass named after the app package and run its onInit. Nothing in
 * this class assigns the slots. onInit does nothing here, so a subclass can override it.
 */
package app.lorvabex;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.ImageUtil;

public class KidzInitializer {

    // Instantiates the app's own initializer subclass by name, if it exists.
    public static void initialize() {
        final KidzInitializer instance;
        // Any Exception is swallowed, whether the class is absent, lacks a public no-arg
        // constructor, does not extend KidzInitializer, or onInit throws. initialize then returns
        // normally and the slots stay as they were.
        try {
            instance = (KidzInitializer) ImageUtil.loadClass(CommonApplication.appContext.getPackageName() + ".KidzClassInitalizer")
                    .getConstructor().newInstance();
            instance.onInit();
        } catch (Exception ignored) {
        }
    }

    protected void onInit() {

    }

    public static Class parentsActivityHelperClass;
    public static Class popupDialogHelperClass;
    public static Class mireNiaHomeActivityClass;
    public static Class mireNiaAddActivityClass;
    public static Class mireNiaDetailActivityClass;
    public static Class mireNiaEditActivityClass;
    public static Class habitMainActivityClass;
    public static Class habitCategoryActivityClass;
    public static Class habitCategoryTitleActivityClass;
    public static Class habitCategoryTaskActivityClass;
    public static Class habitCategoryReviewActivityClass;
    public static Class habitAddActivityClass;
    public static Class habitDetailActivityClass;
    public static Class habitDetailTaskActivityClass;
    public static Class habitEditActivityClass;
    public static Class habitReportActivityClass;
    public static Class habitReportDetailActivityClass;
    public static Class locationTrackingStopperClass;
    public static Class talkMainActivityClass;
}
