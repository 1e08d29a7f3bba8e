/*
 * Runs each GET on a cached thread pool, so get returns at once and the handler callbacks fire on
 * a pool thread. The constructor adds fixed headers and replaces the default User-Agent.
 */
package app.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadedHttpClient extends HttpClient {

    private final ExecutorService executor;

    public ThreadedHttpClient()
    {
        super();
        super.addHeader("Accept","application/fido.trusted-apps+json");
        super.addHeader("User-Agent","SKP-FIDO-CLIENT");
        super.addHeader("Cache-Control","no-cache");
        super.addHeader("Pragma","no-cache");

        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void get(final String url, final ResponseHandler responseHandler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ThreadedHttpClient.super.get(url, responseHandler);
            }
        });
    }

}
