/*
 * Holds the process-wide Retrofit service holders and rebuilds them when the server configuration
 * changes. initServices must run before any holder is read, since each is null until then.
 */
package app.callback;

import android.content.Context;

import api.ServerConfig;

import util2.ZemCrashlyticsLog;

public class KidzApi {
    public static ServiceBuilder<ApiService> apiService;

    public static ServiceBuilder<LocationApi> locationService;

    public static ServiceBuilder<SchoolApi> schoolService;

    private static String serverUrl;
    static String tag = "KidzAPI";

    public static void checkServer(Context context) {
        ZemCrashlyticsLog.logDebug(tag, "checkServer IP!!");
        String oldApiServer = ServerConfig.apiServer;
        String oldNeisServer = ServerConfig.neisServer;
        ServerConfig.Settings.configure(context);
        String newApiServer = ServerConfig.apiServer;
        String newNeisServer = ServerConfig.neisServer;
        // Only the api and neis hosts are compared. When either differs, all three holders are
        // rebuilt, and the rebuild runs configure again.
        if (!oldApiServer.equals(newApiServer) || !oldNeisServer.equals(newNeisServer)) {
            initServices(context);
        }
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void initServices(Context context) {
        ZemCrashlyticsLog.logDebug(tag, "init APIInterface!!");
        ServerConfig.Settings.configure(context);
        // The api and location clients get HeaderInterceptor; the school client is built without
        // interceptors.
        apiService = new ServiceBuilder().createWithContext(ApiService.class, ServerConfig.apiServer, context);
        locationService = new ServiceBuilder().createWithContext(LocationApi.class, ServerConfig.locationServer, context);
        schoolService = new ServiceBuilder().create(SchoolApi.class, ServerConfig.neisServer);
        // Every rebuild clears any url stored by setServerUrl.
        serverUrl = "";
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
