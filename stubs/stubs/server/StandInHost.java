// Host side of the stand-in server (Robolectric stands in for the device that would have the server-changer app): starts StandInServer and registers ServerChangerProvider for it, for the start command and tests.
package stubs.server;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;

public final class StandInHost {
    private StandInHost() {
    }

    /**
     * Points the app (and the sign-in SDK stand-in, through stub.server.url) at base,
     * http://127.0.0.1:PORT; call inside the Robolectric test, before the launcher starts.
     */
    public static void register(String base) {
        System.setProperty("stub.server.url", base);
        ShadowContentResolver.registerProviderInternal(ServerChangerProvider.AUTHORITY, new ServerChangerProvider(base));
    }

    /** Starts a stand-in server on a free port with the given state and input files (each may be null) and registers it. */
    public static StandInServer start(File stateFile, File inputFile) throws IOException {
        StandInServer server = new StandInServer(0, stateFile, inputFile);
        server.start();
        register(server.base());
        return server;
    }
}
