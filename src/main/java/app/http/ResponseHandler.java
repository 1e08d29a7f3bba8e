/*
 * Base class for HttpClient callbacks: subclasses supply the success, error and failure callbacks
 * and may override the connect, progress and after-read hooks. handleResponse sends status codes
 * 200 to 299 to onSuccess with the input stream's body, sends every other code to onErrorResponse
 * with the error stream's body, and sends any IOException to onFailure.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.util3.IntentLogger;

public abstract class ResponseHandler {

    public static String TAG = IntentLogger.getTag(ResponseHandler.class);

    /**
     * Size of each read chunk in readStream; it is static, so changing it affects every handler.
     */
    protected static int bufferSize = 8192;

    // Event handlers

    public abstract void onSuccess(int code, Map<String, List<String>> headers, byte[] data);

    public abstract void onErrorResponse(int code, Map<String, List<String>> headers, byte[] data);

    public abstract void onFailure(Throwable e);

    // Progress Events

    public void onConnect(HttpsURLConnection connection) {}

    public void onProgress(long downloaded, long total) {}

    public void onAfterRead(HttpsURLConnection connection) {}

    // Helper functions

    protected void handleResponse(HttpsURLConnection connection) {
        try {
            final int code = connection.getResponseCode();
            // getContentLength returns -1 when the length is unknown, and that value then reaches
            // onProgress as the total.
            final long length = connection.getContentLength();
            final Map<String, List<String>> headers = connection.getHeaderFields();
            if (code >= 200 && code < 300) {
                onSuccess(code, headers, readStream(connection.getInputStream(), length));
            } else {
                onErrorResponse(code, headers, readStream(connection.getErrorStream(), length));
            }
        } catch (IOException e) {
            onFailure(e);
        }
    }

    protected byte[] readStream(InputStream is, long length) throws IOException
    {
        // getErrorStream can return null, for example when there is no error body; that case
        // becomes an empty array.
        if (is == null) {
            return new byte[]{};
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[bufferSize];
        while ((nRead = is.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
            // The first argument is the running total of bytes read so far.
            onProgress(buffer.size(), length);
        }
        buffer.flush();
        buffer.close();
        return buffer.toByteArray();
    }
}
