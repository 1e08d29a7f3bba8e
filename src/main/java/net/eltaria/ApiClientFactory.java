/*
 * Builds Retrofit clients on OkHttp with Gson conversion and fixed default timeouts. Each request
 * can adjust its own timeouts and retry count through custom headers. buildClient adds the
 * caller's interceptors first, then the timeout interceptor, then the retry interceptor, and
 * requests pass through them in that order. The timeout interceptor hands its adjusted chain on,
 * so every retry attempt runs with that request's timeouts, while the caller's interceptors run
 * only once per call. In debug builds a body-level logger is added as a network interceptor, so it
 * logs each attempt separately.
 */
package net.eltaria;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.res.BuildConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    /**
     * Defaults are 6000 ms to connect and 5000 ms each to read and write. A null interceptor list
     * adds none.
     */
    public static Retrofit buildClient(String _host, ArrayList<Interceptor> interceptors) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //접속 타임아웃
        builder.connectTimeout(6000L, TimeUnit.MILLISECONDS);
        //데이터 읽기 타임아웃 시간
        builder.readTimeout(5000L, TimeUnit.MILLISECONDS);
        //데이터 쓰기 타임아웃 시간
        builder.writeTimeout(5000L, TimeUnit.MILLISECONDS);

        if(interceptors != null) {
            for ( Interceptor interceptor : interceptors ) {
                builder.addInterceptor(interceptor);
            }
        }

        if (BuildConfig.DEBUG) {
            //Utils for Development
            builder.addNetworkInterceptor(createLoggingInterceptor()); // Logging Interceptor
        }
        builder.addInterceptor(createTimeoutInterceptor()); // for Dynamic Time out
        builder.addInterceptor(createRetryInterceptor()); // for Retry

        OkHttpClient client = builder.build(); // build okhttpClient
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended. _host is
        // therefore taken to have no trailing slash of its own.
        _host += "/";
        return new Retrofit.Builder().baseUrl(_host).addConverterFactory(GsonConverterFactory.create()).client(client).build(); // make retrofit client
    }

    static Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of both requests and responses.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    /**
     * HEADER_RETRY_COUNT sets the number of extra attempts, and the default is 3. The request is
     * sent again while response.isSuccessful() is false. For example, a count of 3 allows up to 4 sends, and
     * "0" allows a single send. A non-numeric header throws NumberFormatException.
     */
    static Interceptor createRetryInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                String count = request.header("HEADER_RETRY_COUNT");

                int retry_count = 3;
                if (!TextUtils.isEmpty(count)) {
                    retry_count = Integer.valueOf(count).intValue();
                }

                Response response = chain.proceed(request);

                int tryCount = 0;
                while (!response.isSuccessful() && tryCount < retry_count) {
                    // OkHttp needs the earlier response closed before the same chain proceeds
                    // again. An IOException from proceed, such as a timeout, is not caught here,
                    // so it ends retrying and reaches the caller.
                    response.close();
                    response = chain.proceed(request);
                    tryCount++;
                }

                return response;
            }
        };
    }

    /**
     * Header values are milliseconds. For example, HEADER_READ_TIMEOUT set to 15000 gives that
     * request a 15 s read timeout, while connect and write stay at 6000 and 5000. A non-numeric
     * value throws NumberFormatException.
     */
    static Interceptor createTimeoutInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // Default timeouts (in milliseconds)
                int connectTimeout = chain.connectTimeoutMillis();
                int readTimeout = chain.readTimeoutMillis();
                int writeTimeout = chain.writeTimeoutMillis();

                // Fetch timeout values from headers
                String connectTimeoutHeader = request.header("HEADER_CONNECT_TIMEOUT");
                String readTimeoutHeader = request.header("HEADER_READ_TIMEOUT");
                String writeTimeoutHeader = request.header("HEADER_WRITE_TIMEOUT");

                // Parse or use defaults
                connectTimeout = TextUtils.isEmpty(connectTimeoutHeader) ? connectTimeout : Integer.valueOf(connectTimeoutHeader);
                readTimeout = TextUtils.isEmpty(readTimeoutHeader) ? readTimeout : Integer.valueOf(readTimeoutHeader);
                writeTimeout = TextUtils.isEmpty(writeTimeoutHeader) ? writeTimeout : Integer.valueOf(writeTimeoutHeader);
                // The original request is passed on, so the timeout headers are still sent with
                // it.
                return chain
                        .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                        .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                        .proceed(request);
            }
        };
    }

}
