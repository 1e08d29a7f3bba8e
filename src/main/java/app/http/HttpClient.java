/*
 * Runs one blocking HTTPS request per call with shared timeouts, redirect setting and default
 * headers, and reports each stage to a ResponseHandler. request builds the URL, configures an
 * HttpsURLConnection, lets the handler inspect it through onConnect, writes a form body for POST,
 * then hands the connection to handleResponse and onAfterRead. Any exception goes to onFailure,
 * and an opened connection is disconnected in every case.
 */
package app.http;

import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpClient {
    private int connectTimeout     = 10 * 1000;
    private int readTimeout        = 10 * 1000;
    private boolean followRedirects = true;

    /**
     * Keeps insertion order and is synchronized; a later put with the same key, such as
     * User-Agent, replaces the value without changing its position.
     */
    private final Map<String, String> defaultHeaders = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public HttpClient() {
        setUserAgent("Java-Async-Http");
    }

    public void setUserAgent(String ua) {
        defaultHeaders.put("User-Agent", ua);
    }

    public void addHeader(String key, String value) {
        defaultHeaders.put(key, value);
    }

    protected void request(String url, HttpMethod method, RequestParams params, final ResponseHandler responseHandler) {
        if (params == null) {
            params = new RequestParams();
        }

        // For GET and other methods except POST and PUT the parameters go into the URL; for
        // example a=1 turns the URL into url?a=1. With no parameters the URL is left unchanged.
        if (method != HttpMethod.POST && method != HttpMethod.PUT) {
            if (params.size() > 0) {
                url += "?" + params.toQueryString();
            }
        }

        HttpsURLConnection urlConnection = null;

        try {
            URL aURL = new URL(url);
            urlConnection = (HttpsURLConnection) aURL.openConnection();

            // Each connection gets a new TlsSocketFactory, and an exception from its constructor
            // is passed to onFailure.
            urlConnection.setSSLSocketFactory(new TlsSocketFactory());

            // Connection settings
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(followRedirects);

            // Set request method
            urlConnection.setRequestMethod(method.toString());
            urlConnection.setDoInput(true);

            // Set default headers
            for (Map.Entry<String, String> entry : defaultHeaders.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Let the handler see the connection before it is made
            responseHandler.onConnect(urlConnection);

            if (method == HttpMethod.POST) {
                urlConnection.setDoOutput(true);
                byte[] paramBytes = params.toQueryString().getBytes();
                // Content-Length is the byte count of the encoded query string and must match the
                // fixed-length streaming mode set next.
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + params.getCharset().name());
                urlConnection.setRequestProperty("Content-Length", Long.toString(paramBytes.length));
                urlConnection.setFixedLengthStreamingMode(paramBytes.length);
                try {
                    urlConnection.getOutputStream().write(paramBytes);
                } catch (Exception e) {
                    // Write failures are passed on to onFailure; the response is not read
                    throw e;
                }
            }

            // Connect
            urlConnection.connect();

            // Read and return
            responseHandler.handleResponse(urlConnection);
            // Runs even when handleResponse has already reported an IOException through onFailure,
            // because handleResponse catches that exception itself.
            responseHandler.onAfterRead(urlConnection);
        } catch (Exception e) {
            responseHandler.onFailure(e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public void get(String url, ResponseHandler responseHandler) {
        request(url, HttpMethod.GET, null, responseHandler);
    }
}
