package app.firebase;

import com.google.firebase.installations.c_2;

/**
 * Runnable that forwards its stored instance and flag to c_2.f when run.
 */
public final class FlaggedInstallationsTask implements Runnable {
    public final c_2 firstParam;
    public final boolean booleanFlag;

    public FlaggedInstallationsTask(c_2 first, boolean flag) {
        this.firstParam = first;
        this.booleanFlag = flag;
    }

    @Override
    public final void run() {
        c_2.f(firstParam, booleanFlag);
    }
}
