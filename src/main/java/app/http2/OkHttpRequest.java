/*
 * Adapts OkHttp to the HttpRequest interfaces, with one object acting as both the request and its
 * response. Headers collect on a Request.Builder until execute builds the Request, runs it
 * synchronously on the client, keeps the Response and returns this as the response view. Response
 * getters therefore depend on execute having run: status code and body throw IOException before
 * it, while header lookups return null. close drops the request and closes the response. The
 * nested factory builds one OkHttpClient lazily on the first create and passes it to every request
 * it makes.
 */
package app.http2;

import androidx.annotation.NonNull;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import com.liulishuo.okdownload.RedirectUtil;

public class OkHttpRequest implements HttpRequest, HttpRequest.HttpResponse {

    @NonNull
    final OkHttpClient client;

    private Request request;

    @NonNull
    private final Request.Builder requestBuilder;

    /**
     * Null until execute returns, and null again after close.
     */
    Response response;

    OkHttpRequest(@NonNull OkHttpClient client, @NonNull String urlString) {
        this(client, new Request.Builder().url(urlString));
    }

    OkHttpRequest(@NonNull OkHttpClient client, @NonNull Request.Builder requestBuilder) {
        this.client = client;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void close() {
        request = null;
        // Closing the Response also closes its body, so the getBody stream has to be read before
        // this.
        if (response != null) response.close();
        this.response = null;
    }

    @Override
    public String getUrl() {
        // 리다이렉트를 거친 응답이면 최종 요청의 URL을 반환한다.
        Response re;
        // Null results when no prior response exists, when the final response is unsuccessful, or
        // when the prior code is not a redirect. For example, a 302 followed by a 200 gives the
        // URL of the 200's request.
        return (re = response.priorResponse()) != null && response.isSuccessful() && RedirectUtil.isRedirect(re.code()) ? response.request().url().toString() : null;
    }

    @Override
    public InputStream getBody() {
        try {
            // Calling this before execute raises an IOException, which sneakyThrow rethrows
            // without a declaration.
            if (response == null) throw new IOException("Please invoke execute first!");
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                return responseBody.byteStream();
            } else {
                throw new IOException("no body found on response!");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        if (request != null) {
            return request.headers().toMultimap();
        }
        // Before execute, a Request is built from the builder only to read its headers. After
        // execute, the executed request's headers are reported.
        return requestBuilder.build().headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public void addHeader(String name, String value) {
        // Adds rather than replaces, so a repeated name gets several values. Changes take effect
        // only on the next execute.
        requestBuilder.addHeader(name, value);
    }

    @Override
    public boolean removeHeader(@NonNull String name) {
        requestBuilder.removeHeader(name);
        // Always reports true, whether or not the header existed.
        return true;
    }


    @Override
    public HttpResponse execute() throws IOException {
        // Each call rebuilds the request from the builder, so headers changed since the last call
        // take effect, and the stored response is replaced.
        request = requestBuilder.build();
        response = client.newCall(request).execute();
        return this;
    }

    @Override
    public int getStatusCode() {
        try {
            if (response == null) throw new IOException("Please invoke execute first!");
            return response.code();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getHeader(String name) {
        return response == null ? null : response.header(name);
    }

    // 검사 예외를 선언 없이 그대로 던진다.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Erasure makes the cast a no-op at run time, so t is thrown unchanged. Callers write
        // throw sneakyThrow(t) only so the compiler sees their path end.
        throw (T) t;
    }

    public static class OkHttpRequestFactory implements HttpRequestFactory {

        /**
         * Marked volatile so the unlocked first check in create sees a fully built client.
         */
        private volatile OkHttpClient client;
        private OkHttpClient.Builder clientBuilder;

        @Override
        public HttpRequest create(String urlString) {
            // 클라이언트는 처음 요청할 때 한 번만 만든다.
            if (client == null)
                synchronized (OkHttpRequestFactory.class) {
                    // Rechecked under the lock so that concurrent first calls build only one
                    // client. The lock is the class object, which all factory instances share.
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.build() : new OkHttpClient();
                        // The builder is released once the client is built from it.
                        clientBuilder = null;
                    }
                }
            return new OkHttpRequest(client, urlString);
        }

    }
}
