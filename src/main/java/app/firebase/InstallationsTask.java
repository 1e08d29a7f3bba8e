package app.firebase;

import com.google.firebase.installations.c_2;

/**
 * Runnable that passes its stored instance to c_2.d when run.
 */
public final class InstallationsTask implements Runnable {
    public final c_2 firstParam;

    public InstallationsTask(c_2 c) {
        this.firstParam = c;
    }

    @Override
    public final void run() {
        c_2.d(firstParam);
    }
}
