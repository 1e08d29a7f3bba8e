/*
 * A transport-neutral HTTP abstraction. A factory creates a request for a URL, headers are added
 * or removed before execute, execute returns the response view, and close releases it. Header maps
 * list every value of each name.
 */
package app.http2;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * HTTP 요청과 응답을 다루는 추상화.
 */
public interface HttpRequest {


    HttpResponse execute() throws IOException;

    void addHeader(String name, String value);

    boolean removeHeader(@NonNull String name);

    void close();

    Map<String, List<String>> getRequestHeaders();

    interface HttpResponse {

        String getUrl();

        int getStatusCode();

        String getHeader(String name);

        InputStream getBody();

        Map<String, List<String>> getHeaders();
    }

    interface HttpRequestFactory {

        HttpRequest create(String urlString);
    }

}
