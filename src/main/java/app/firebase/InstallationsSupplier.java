package app.firebase;

import com.google.firebase.installations.c_2;

import core.CrashReporter;
import inject.Provider;

/**
 * Each get call delegates to c_2.c with the stored reporter; nothing is cached.
 */
public final class InstallationsSupplier implements Provider {
    public final CrashReporter firstParam;

    public InstallationsSupplier(CrashReporter reporter) {
        this.firstParam = reporter;
    }

    @Override
    public final Object get() {
        return c_2.c(firstParam);
    }
}
