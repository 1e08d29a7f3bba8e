/*
 * Helpers for network payloads: building a JSON string from a map, reducing server error codes to
 * a short code, Gson decoding into a given class, and reading a message field from a JsonObject.
 */
package api;

import android.text.TextUtils;

import app.callback.KidzResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util2.ZemCrashlyticsLog;

public class NetworkUtils {

    /**
     * Any ArrayList value is re-parsed from its toString() text into a JSONArray, so its elements
     * must print as text JSON can read. A key that throws JSONException is logged and left out of
     * the result.
     */
    public static String toJsonString(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            Object value = map.get(key);
            try {
                if (value instanceof ArrayList) {
                    ZemCrashlyticsLog.logDebug("NetworkUtils", "key = [" + key + "] is ArrayList");
                    JSONArray array = new JSONArray(value.toString());
                    jsonObject.put(key, array);
                } else {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                NetworkLog.log("JSONException - key:" + key + ",value:" + value);
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Empty input gives "0000000". TJ_ and TID_ prefixes are removed and the rest trimmed, e.g.
     * "TJ_1234 " gives "1234". The internal-error constant gives "INTERNAL_ERROR", INFO codes pass
     * through unchanged, and anything else gives "0000000".
     */
    public static String parseErrorCode(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return "0000000";
        }
        if (errorCode.startsWith("TJ_")) {
            return errorCode.replace("TJ_", "").trim();
        }
        if (errorCode.startsWith("TID_")) {
            return errorCode.replace("TID_", "").trim();
        }
        if (errorCode.equals(KidzResponseCallback.ERROR_INTERNAL)) {
            return "INTERNAL_ERROR";
        }
        if (errorCode.startsWith("ERROR")) {
            // Returns only the text between the first and second hyphen; codes starting with ERROR
            // without text after a hyphen give the fallback code.
            String[] parts = errorCode.split("-");
            return parts.length > 1 ? parts[1] : "0000000";
        }
        if (errorCode.startsWith("INFO")) {
            return errorCode;
        }
        return "0000000";
    }

    /**
     * A new Gson is built on each call, and the result comes back as Object, so callers cast it to
     * clazz.
     */
    public static Object fromJson(String jsonString, Class<?> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, clazz);
    }

    public static String getMessage(JsonObject jsonObject) {
        try {
            // A missing field, where get returns null, or a value getAsString can't turn into text
            // throws; the exception is logged and an empty string is returned.
            String message = jsonObject.get("message").getAsString();
            return message;
        } catch (Exception e) {
            NetworkLog.log("getMessage Exception : " + e);
            return "";
        }
    }
}
