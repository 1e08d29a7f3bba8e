/*
 * Runnable that captures an installations instance and a flag at construction and passes both,
 * unchanged, to a static call on the installations class.
 */
package app.firebase;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Same shape as FlaggedInstallationsTask, but run calls FirebaseInstallations.e instead of FirebaseInstallations.f.
 */
public final class FlaggedInstallationsDelete implements Runnable {
    public final FirebaseInstallations firstParam;
    public final boolean booleanFlag;

    public FlaggedInstallationsDelete(FirebaseInstallations first, boolean flag) {
        this.firstParam = first;
        this.booleanFlag = flag;
    }

    @Override
    public final void run() {
        // No work happens at construction, so the call runs on whichever thread executes this
        // runnable.
        FirebaseInstallations.e(firstParam, booleanFlag);
    }
}
