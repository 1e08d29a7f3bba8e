/*
 * Contract for opening a download chain's connection; implementations must return the connected
 * response, never null.
 */
package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.connection.DownloadConnection;

public interface ResponseOpener {

    @NonNull
    DownloadConnection.Connected openResponse(DownloadChain request) throws IOException;
}
