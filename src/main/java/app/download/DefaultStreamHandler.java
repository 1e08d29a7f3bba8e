package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import s9.f_2;

import t9.g_2;

/**
 * Opens and reads by delegating to the request itself, adding error reporting around each call.
 */
public class DefaultStreamHandler implements ResponseOpener, StreamReader {

    @Override
    public long read(f_2 request) throws IOException {
        try {
            return request.p();
        } catch (IOException e) {
            // The failure is reported through request.e() before it is rethrown, so the caller
            // still receives it.
            request.e().a(e);
            throw e;
        }
    }


    @NonNull
    @Override
    public q9.a_2.a_3 openResponse(f_2 request) throws IOException {
        final s9.d_2 eventBus = request.e();
        // Keeps looping until the open succeeds, eventBus.f() becomes true, or a non-retry
        // IOException is thrown.
        while (true) {
            try {
                if (eventBus.f()) {
                    throw t9.c_2.a;
                }
                return request.o();
            } catch (IOException e) {
                // A retry exception resets and loops; any other failure is reported and rethrown.
                if (e instanceof g_2) {
                    request.s();
                } else {
                    request.e().a(e);
                    request.i().c(request.d());
                    throw e;
                }
            }
        }
    }

}
