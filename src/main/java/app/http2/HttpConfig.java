package app.http2;

import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;

/**
 * Connection settings of the download client (DownloadManager.init): a Builder holds the timeouts
 * and a Config makes the downloads' connections with them.
 */
public class HttpConfig {

    public static class Builder extends DownloadUrlConnection.Configuration {

        public Builder setConnectTimeout(int timeoutMillis) {
            connectTimeout(timeoutMillis);
            return this;
        }
    }

    public static class Config extends DownloadUrlConnection.Factory {

        public Config(Builder builder) {
            super(builder);
        }
    }
}
