package app.firebase;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runnable that forwards its stored instance and flag to FirebaseInstallations.f when run.
 */
public final class FlaggedInstallationsTask implements Runnable {
    public final FirebaseInstallations firstParam;
    public final boolean booleanFlag;

    public FlaggedInstallationsTask(FirebaseInstallations first, boolean flag) {
        this.firstParam = first;
        this.booleanFlag = flag;
    }

    @Override
    public final void run() {
        FirebaseInstallations.f(firstParam, booleanFlag);
    }
}
