// Stand-in for the sign-in SDK's entry point (not served by any registry). It shows no sign-in screen and makes
// no decision of its own: each call posts its request to the stand-in server and hands the server's answer to the
// callback on the main thread. The server's base address is the system property stub.server.url.
//   POST {stub.server.url}/stub/sso/{login|autologin|validate|join|view|authpassword|changepassword}
//   body: JSON object of the request params the app passes (client_id, state, nonce, ...) plus "login_id"
//         where the call names one
//   answer: JSON object of strings, handed on as the result map, e.g.
//         {"error":"0","auto_login_yn":"Y","sso_login_id":"...","login_id":"...","state":"...","id_token":"...",
//          "validate_yn":"Y"}; any other "error" is a failure code for the app to route.
// With the property unset, a failed connection or a non-JSON answer, the result is
// {"error":"NETWORK_ERROR","error_description":<reason>}. On success (error "0") an "id_token" is kept as the
// token of the signed-in id, which getDBHandler reads back.
package tid.sktelecom.ssolib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import tid.sktelecom.ssolib.common.SdkLogger;

public class SSOInterface {

    public interface ResultCallback {
        void onResult(HashMap<String, String> result);
    }

    /** The SDK's token store: the last token handed out for each signed-in id. */
    public static class DBHandler {
        private final SharedPreferences prefs;

        DBHandler(Context context) {
            prefs = context.getSharedPreferences("tid_sso_tokens", Context.MODE_PRIVATE);
        }

        public String getValue(String key) {
            return prefs.getString(key, null);
        }

        void putValue(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private static Context appContext;

    public static void initializeSDK(Context context, String clientId, String serviceName, boolean flagA, boolean flagB) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static DBHandler getDBHandler(Context context) {
        return new DBHandler(context);
    }

    public void login(Activity activity, HashMap<String, String> params, ResultCallback callback) {
        request(activity, "login", params, null, callback);
    }

    public void joinMember(Activity activity, HashMap<String, String> params, ResultCallback callback) {
        request(activity, "join", params, null, callback);
    }

    public void ssoAutoLogin(Activity activity, HashMap<String, String> params, String loginId,
                             boolean flagA, boolean flagB, boolean flagC, ResultCallback callback) {
        request(activity, "autologin", params, loginId, callback);
    }

    public void ssoValidate(Activity activity, HashMap<String, String> params, String loginId, boolean flagA,
                            ResultCallback callback) {
        request(activity, "validate", params, loginId, callback);
    }

    public void viewMember(Activity activity, HashMap<String, String> params, String loginId, ResultCallback callback) {
        request(activity, "view", params, loginId, callback);
    }

    public void authPassword(Activity activity, HashMap<String, String> params, String loginId, ResultCallback callback) {
        request(activity, "authpassword", params, loginId, callback);
    }

    public void changePassword(Activity activity, HashMap<String, String> params, String loginId, ResultCallback callback) {
        request(activity, "changepassword", params, loginId, callback);
    }

    private static void request(Activity activity, String operation, HashMap<String, String> params, String loginId,
                                ResultCallback callback) {
        Context context = activity.getApplicationContext();
        HashMap<String, String> body = new HashMap<>(params);
        if (loginId != null) {
            body.put("login_id", loginId);
        }
        new Thread(() -> {
            HashMap<String, String> result = post(operation, new JSONObject(body).toString());
            String id = result.get("sso_login_id") != null ? result.get("sso_login_id") : result.get("login_id");
            if ("0".equals(result.get("error")) && id != null && result.get("id_token") != null) {
                getDBHandler(context).putValue(id, result.get("id_token"));
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }).start();
    }

    private static HashMap<String, String> post(String operation, String body) {
        HashMap<String, String> result = new HashMap<>();
        String server = System.getProperty("stub.server.url");
        HttpURLConnection connection = null;
        try {
            if (server == null) {
                throw new IllegalStateException("stub.server.url is not set");
            }
            connection = (HttpURLConnection) new URL(server + "/stub/sso/" + operation).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, answer.isNull(key) ? null : answer.get(key).toString());
            }
        } catch (Exception e) {
            SdkLogger.logError("sso " + operation + ": " + e);
            result.clear();
            result.put("error", "NETWORK_ERROR");
            result.put("error_description", String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
