package app.http2;

import androidx.annotation.NonNull;

import bj.b0_2;
import bj.d0_2;
import bj.e0_2;
import bj.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import m9.g_2;

/**
 * One object is both the request and its response, so execute returns this and the response
 * getters read the field set by the last execute.
 */
public class OkHttpRequest implements HttpRequest, HttpRequest.HttpResponse {

    @NonNull
    final z_2 client;

    private b0_2 request;

    @NonNull
    private final b0_2.a_2 requestBuilder;

    d0_2 response;

    /**
     * Starts a builder for the given URL; headers go into it until execute builds the request.
     */
    OkHttpRequest(@NonNull z_2 client, @NonNull String urlString) {
        this(client, new b0_2.a_2().p(urlString));
    }

    OkHttpRequest(@NonNull z_2 client, @NonNull b0_2.a_2 requestBuilder) {
        this.client = client;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void close() {
        // Clearing the built request makes getRequestHeaders read from the builder again; the
        // response is closed before its reference is dropped.
        request = null;
        if (response != null) response.close();
        this.response = null;
    }

    @Override
    public String getUrl() {
        // 리다이렉트를 거친 응답이면 최종 요청의 URL을 반환한다.
        d0_2 re;
        String finalUrl2 = (re = response.A()) != null && response.t() && g_2.b(re.f()) ? response.H().j().toString() : null;
        return finalUrl2;
    }

    @Override
    public InputStream getBody() {
        try {
            // The body is only reachable after execute; otherwise an IOException escapes unchecked
            // through sneakyThrow.
            if (response == null) throw new IOException("Please invoke execute first!");
            e0_2 responseBody = response.a();
            if (responseBody != null) {
                return responseBody.a();
            } else {
                throw new IOException("no body found on response!");
            }
        } catch (Throwable t) {
            // Checked exceptions keep their original type instead of being wrapped, although the
            // method declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        // After execute this reports the headers of the request that was built; before it, a
        // throwaway request is built from the builder just to read its current headers.
        if (request != null) {
            return request.e().j();
        }
        return requestBuilder.b().e().j();
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return response == null ? null : response.r().j();
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.a(name, value);
    }

    @Override
    public boolean removeHeader(@NonNull String name) {
        // Always returns true, whether or not a header with that name was present.
        requestBuilder.g(name, null);
        return true;
    }


    @Override
    public HttpResponse execute() {
        // Each call rebuilds from the builder, so headers added after an earlier execute apply to
        // the next one, and the response field is replaced.
        request = requestBuilder.b();
        response = client.a(request).execute();
        return this;
    }

    @Override
    public int getStatusCode() {
        try {
            // Same guard as getBody: calling before execute raises an IOException unchecked.
            if (response == null) throw new IOException("Please invoke execute first!");
            int re = response.f();
            return re;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getHeader(String name) {
        // Returns null before execute rather than throwing, unlike getStatusCode.
        return response == null ? null : response.k(name);
    }

    // 검사 예외를 선언 없이 그대로 던진다.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is erased at runtime, so the original throwable passes through unchanged; the
        // return type only lets callers write throw.
        throw (T) t;
    }

    public static class OkHttpRequestFactory implements HttpRequestFactory {

        /**
         * Volatile so the double-checked creation below hands a fully built client to other
         * threads.
         */
        private volatile z_2 client;
        private z_2.a_2 clientBuilder;

        @Override
        public HttpRequest create(String urlString) {
            // 클라이언트는 처음 요청할 때 한 번만 만든다.
            if (client == null)
                synchronized (OkHttpRequestFactory.class) {
                    if (client == null) {
                        // The lock is on the class, so creation is serialized across every
                        // factory; the builder is used once and cleared, and later calls reuse the
                        // same client.
                        client = clientBuilder != null ? clientBuilder.c() : new z_2();
                        clientBuilder = null;
                    }
                }
            return new OkHttpRequest(client, urlString);
        }

    }
}
