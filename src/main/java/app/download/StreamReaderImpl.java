package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import m9.f_2;

public class StreamReaderImpl implements StreamReader {
    private final int index;
    private final InputStream stream;
    private final u9.d_2 store;
    private final m9.d_2 config;
    private final byte[] buffer;
    private final r9.a_2 strategy;


    public StreamReaderImpl(int index, @NonNull InputStream stream,
                            @NonNull u9.d_2 store, m9.d_2 config) {
        this.index = index;
        this.stream = stream;
        // The buffer size is fixed by config, so one read never moves more than F() bytes.
        this.buffer = new byte[config.F()];
        this.store = store;
        this.config = config;
        strategy = f_2.l().b();
    }

    @Override
    public long read(s9.f_2 request) throws IOException {
        final s9.d_2 eventBus = request.e();
        // This is checked before the stream is touched, so nothing is read or stored once it is
        // true.
        if (eventBus.f()) {
            throw t9.c_2.a;
        }
        f_2.l().f().f(request.k());
        final int read = stream.read(buffer);
        // At end of stream, -1 is passed straight through and nothing is stored or counted.
        if (read == -1) {
            return read;
        }
        // Only the first read bytes of the buffer are valid, so the store and the count use that
        // length.
        store.y(index, buffer, read);
        request.l(read);
        if (strategy.c(config)) {
            request.c();
        }
        return read;
    }
}
