/*
 * Process-wide static holder for the Android Context. init stores it and then runs
 * MediaStorage.init, so init must come before getContext. Until then, or after init(null),
 * getContext throws ApiException with NEED_INITIALIZE.
 */
package app.camera;

import android.content.Context;

import app.error.ApiException;
import app.error.ErrorCode;
import app.collage.CollageBuilder;
import app.storage2.MediaStorage;

public class AppContext {

    private static Context context;
    /**
     * Fixed at 100,000,000 and exposed read-only through getLimit.
     */
    private static long limit = 100 * 1000 * 1000;

    public static CollageBuilder createSettings(){
        return new CollageBuilder();
    }

    public static Context getContext() {
        if(isUninitialized()){
            throw new ApiException(ErrorCode.NEED_INITIALIZE);
        }
        return context;
    }

    public static long getLimit(){
        return limit;
    }

    public static void init(Context context){
        AppContext.context = context;
        MediaStorage.init();
    }
    private static boolean isUninitialized(){
        return context == null;
    }
}
