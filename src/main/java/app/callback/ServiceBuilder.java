/*
 * Builds a Retrofit service of type T for one base URL and keeps it together with that URL. create
 * builds the client with no extra interceptors, while createWithContext adds a HeaderInterceptor
 * bound to the given context. Both return the same builder.
 */
package app.callback;

import android.content.Context;

import java.util.ArrayList;

import net.eltaria.ApiClientFactory;

import okhttp3.Interceptor;

import util2.ZemCrashlyticsLog;

public class ServiceBuilder<T> {
    public String baseUrl;
    public T service;

    public synchronized ServiceBuilder create(Class<T> cls, String url) {
        this.service = ApiClientFactory.buildClient(url, null).create(cls);
        this.baseUrl = url;
        ZemCrashlyticsLog.logDebug("koin", "class_name2=" + this.service.getClass().getName());
        return this;
    }

    public synchronized ServiceBuilder createWithContext(Class<T> cls, String url, Context context) {
        ArrayList<Interceptor> arrayList = new ArrayList<>();
        arrayList.add(new HeaderInterceptor(context));
        this.service = ApiClientFactory.buildClient(url, arrayList).create(cls);
        this.baseUrl = url;
        ZemCrashlyticsLog.logDebug("koin", "class_name2=" + this.service.getClass().getName());
        return this;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
}
