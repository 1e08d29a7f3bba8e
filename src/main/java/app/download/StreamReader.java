/*
 * Single fetch step over a download chain, returning a long result.
 */
package app.download;

import java.io.IOException;

import com.liulishuo.okdownload.core.download.DownloadChain;

public interface StreamReader {
    long read(DownloadChain request) throws IOException;
}
