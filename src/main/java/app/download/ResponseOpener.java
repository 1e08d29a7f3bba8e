package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import s9.f_2;

/**
 * Opens the response for a request. The result is never null, and failures surface as IOException.
 */
public interface ResponseOpener {

    @NonNull
    q9.a_2.a_3 openResponse(f_2 request) throws IOException;
}
