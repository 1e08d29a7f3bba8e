/*
 * Copies one buffer-sized chunk per call from a block's input stream into the multi-point output
 * stream at that block's index. The bytes are counted toward progress callbacks. The buffer is
 * allocated once from the task's read buffer size and reused on every call.
 */
package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.dispatcher.CallbackDispatcher;
import com.liulishuo.okdownload.core.download.DownloadCache;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.file.MultiPointOutputStream;

public class StreamReaderImpl implements StreamReader {
    private final int index;
    private final InputStream stream;
    private final MultiPointOutputStream store;
    private final DownloadTask config;
    private final byte[] buffer;
    private final CallbackDispatcher strategy;


    public StreamReaderImpl(int index, @NonNull InputStream stream,
                            @NonNull MultiPointOutputStream store, DownloadTask config) {
        this.index = index;
        this.stream = stream;
        this.buffer = new byte[config.getReadBufferSize()];
        this.store = store;
        this.config = config;
        strategy = OkDownload.with().callbackDispatcher();
    }

    /**
     * Returns the number of bytes read, or -1 at end of stream; at end of stream nothing is
     * written or counted. Example: with a 4096-byte buffer, if the stream returns 1000 bytes,
     * those 1000 go to this block index, callback bytes grow by 1000, and 1000 is returned.
     */
    @Override
    public long read(DownloadChain request) throws IOException {
        final DownloadCache eventBus = request.getCache();
        if (eventBus.isInterrupt()) {
            throw InterruptException.SIGNAL;
        }
        OkDownload.with().downloadStrategy().inspectNetworkOnWifi(request.getTask());
        final int read = stream.read(buffer);
        if (read == -1) {
            return read;
        }
        store.write(index, buffer, read);
        request.increaseCallbackBytes(read);
        if (strategy.isFetchProcessMoment(config)) {
            request.flushNoCallbackIncreaseBytes();
        }
        return read;
    }
}
