package app.download;

import java.io.IOException;

import s9.f_2;

/**
 * Reads one chunk for the request and returns its byte count. In StreamReaderImpl, -1 marks end of
 * stream.
 */
public interface StreamReader {
    long read(f_2 request) throws IOException;
}
