package app.firebase;

import com.google.firebase.installations.FirebaseInstallations;

import core.CrashReporter;
import com.google.firebase.inject.Provider;

/**
 * Each get call delegates to FirebaseInstallations.c with the stored reporter; nothing is cached.
 */
public final class InstallationsSupplier implements Provider {
    public final CrashReporter firstParam;

    public InstallationsSupplier(CrashReporter reporter) {
        this.firstParam = reporter;
    }

    @Override
    public final Object get() {
        return FirebaseInstallations.c(firstParam);
    }
}
