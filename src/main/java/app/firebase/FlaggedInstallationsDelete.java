package app.firebase;

import com.google.firebase.installations.c_2;

/**
 * Same shape as FlaggedInstallationsTask, but run calls c_2.e instead of c_2.f.
 */
public final class FlaggedInstallationsDelete implements Runnable {
    public final c_2 firstParam;
    public final boolean booleanFlag;

    public FlaggedInstallationsDelete(c_2 first, boolean flag) {
        this.firstParam = first;
        this.booleanFlag = flag;
    }

    @Override
    public final void run() {
        c_2.e(firstParam, booleanFlag);
    }
}
