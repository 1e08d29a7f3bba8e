package app.download;

import android.content.Context;

import com.liulishuo.okdownload.OkDownload;

import app.breakpoint.BreakpointStoreApi;
import app.http2.HttpConfig;

/**
 * The app's download client: DownloadManager.init builds it once with the connection settings and
 * the breakpoint store, and init makes it the one that the download tasks and queues run on.
 */
public class AppClient {

    private static AppClient instance;

    private final OkDownload downloader;
    private final BreakpointStoreApi store;

    private AppClient(OkDownload downloader, BreakpointStoreApi store) {
        this.downloader = downloader;
        this.store = store;
    }

    public static synchronized void init(AppClient client) {
        instance = client;
        try {
            OkDownload.setSingletonInstance(client.downloader);
        } catch (IllegalArgumentException alreadySet) {
            // The downloader is process-wide and can be set only once; a later init keeps the first.
        }
    }

    public static class Builder {
        private final OkDownload.Builder downloader;
        private BreakpointStoreApi store;

        public Builder(Context context) {
            downloader = new OkDownload.Builder(context);
        }

        public Builder setConfig(HttpConfig.Config config) {
            downloader.connectionFactory(config);
            return this;
        }

        public Builder setStore(BreakpointStoreApi store) {
            this.store = store;
            return this;
        }

        public AppClient build() {
            return new AppClient(downloader.build(), store);
        }
    }
}
