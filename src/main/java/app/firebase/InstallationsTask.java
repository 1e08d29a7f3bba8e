package app.firebase;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runnable that passes its stored instance to FirebaseInstallations.d when run.
 */
public final class InstallationsTask implements Runnable {
    public final FirebaseInstallations firstParam;

    public InstallationsTask(FirebaseInstallations c) {
        this.firstParam = c;
    }

    @Override
    public final void run() {
        FirebaseInstallations.d(firstParam);
    }
}
