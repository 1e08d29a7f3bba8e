package app.lorvabex;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.ImageUtil;

/**
 * Optional hook: a subclass named KidzClassInitalizer in the app's package is found by name,
 * created, and its onInit run.
 */
public class KidzInitializer {

    // Instantiates the app's own initializer subclass by name, if it exists.
    public static void initialize() {
        final KidzInitializer instance;
        try {
            // The subclass needs a public no-arg constructor. A missing class, a missing
            // constructor or an exception from onInit is swallowed, so initialize never throws.
            instance = (KidzInitializer) ImageUtil.loadClass(CommonApplication.appContext.getPackageName() + ".KidzClassInitalizer")
                    .getConstructor().newInstance();
            instance.onInit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    protected void onInit() {

    }

    public static Class cachedClass1;
    public static Class cachedClass2;
    public static Class cachedClass3;
    public static Class cachedClass4;
    public static Class cachedClass5;
    public static Class cachedClass6;
    public static Class cachedClass7;
    public static Class cachedClass8;
    public static Class cachedClass9;
    public static Class cachedClass10;
    public static Class cachedClass11;
    public static Class cachedClass12;
    public static Class cachedClass13;
    public static Class cachedClass14;
    public static Class cachedClass15;
    public static Class cachedClass16;
    public static Class cachedClass17;
    public static Class cachedClass18;
    public static Class cachedClass19;
}
