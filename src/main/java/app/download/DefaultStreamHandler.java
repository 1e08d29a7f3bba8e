/*
 * Drives one download block through the okdownload chain: openResponse connects and read pulls
 * data. Both hand any IOException to the chain's DownloadCache before rethrowing it. Connection
 * attempts repeat for as long as a RetryException is thrown, and the interrupt flag is checked
 * before each attempt.
 */
package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import com.liulishuo.okdownload.core.download.DownloadChain;

import com.liulishuo.okdownload.core.exception.RetryException;
import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadCache;
import com.liulishuo.okdownload.core.exception.InterruptException;

public class DefaultStreamHandler implements ResponseOpener, StreamReader {

    /**
     * Returns whatever processFetch returns. The cache receives a failure before it propagates to
     * the caller.
     */
    @Override
    public long read(DownloadChain request) throws IOException {
        try {
            return request.processFetch();
        } catch (IOException e) {
            request.getCache().catchException(e);
            throw e;
        }
    }


    @NonNull
    @Override
    public DownloadConnection.Connected openResponse(DownloadChain request) throws IOException {
        final DownloadCache eventBus = request.getCache();
        while (true) {
            try {
                if (eventBus.isInterrupt()) {
                    throw InterruptException.SIGNAL;
                }
                return request.processConnect();
            } catch (IOException e) {
                // A retry exception resets and loops; any other failure is reported and rethrown.
                if (e instanceof RetryException) {
                    request.resetConnectForRetry();
                } else {
                    request.getCache().catchException(e);
                    // Non-retry failures also tell the output stream which block failed to
                    // connect, using this chain's block index.
                    request.getOutputStream().catchBlockConnectException(request.getBlockIndex());
                    throw e;
                }
            }
        }
    }

}
