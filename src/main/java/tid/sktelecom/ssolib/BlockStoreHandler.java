/*
 * Keeps an SDK restore record under the key "tidSDKData" inside the device's Block Store payload,
 * which other JSON keys may share. storeRestoreData reads the current bytes and merges in a fresh
 * record. restoreAndStripSdkData reads the bytes and removes the record. Both go asynchronously
 * through retrieveBytes, then storeBytes, which overwrites the whole payload. Exceptions caught
 * along these paths go to handleStoreError. It turns the data into a TidSDKData, adds device
 * details and reports it through an ErrorCallback built with ErrorCode.STORE_ERROR.
 */
package tid.sktelecom.ssolib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.auth.blockstore.StoreBytesData;

import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.charset.Charset;

import org.json.JSONObject;
import org.json.JSONTokener;

import tid.sktelecom.ssolib.common.DeviceUtil;
import tid.sktelecom.ssolib.common.SdkLogger;
import com.google.gson.Gson;
import com.google.android.gms.auth.blockstore.Blockstore;

class BlockStoreHandler {
    /**
     * Rewrites an existing payload; an empty payload is left as it is. The record it reads is not
     * handed back to the caller. For example, {"a":1,"tidSDKData":{…}} is stored back as {"a":1}.
     * Any other non-empty content is replaced by an empty string, which includes non-JSON text and
     * a JSON object without a non-empty tidSDKData (for example {"a":1}).
     */
    public static void restoreAndStripSdkData(Context context) {
        Blockstore.getClient(context).retrieveBytes()
                .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        // Decoded as UTF-8, matching the encoding storeBytes uses when writing.
                        String originData = new String(bytes, Charset.forName("UTF8"));
                        if (TextUtils.isEmpty(originData)) {
                            // 블록 스토어에 내용이 없으면 할게 없다.
                            return;
                        }
                        try {
                            // isJsonObjectText only checks the outer braces, and JSONTokener does
                            // the real parse. Text like "{x}" passes the brace check, but
                            // nextValue throws, which sends it to the catch below.
                            if (isJsonObjectText(originData) == true) {
                                Object data = new JSONTokener(originData).nextValue();
                                if (data instanceof JSONObject) {
                                    // optString gives "" when the key is missing. When the value
                                    // is a nested object, it gives that object's text, which is
                                    // non-empty.
                                    String strData = ((JSONObject) data).optString("tidSDKData");
                                    if (!"".equals(strData)) {
                                        ((JSONObject) data).remove("tidSDKData");
                                        storeBytes(context, ((JSONObject) data).toString());
                                    } else {
                                        storeBytes(context, "");
                                    }
                                } else {
                                    storeBytes(context, "");
                                }
                            } else {
                                storeBytes(context, "");
                            }
                        } catch (Exception e) {
                            SdkLogger.logError(e.getMessage());
                            // The raw payload is passed as the report data, so handleStoreError
                            // tries to parse it and otherwise keeps it as errorString.
                            handleStoreError(context, new SdkErrors.ErrorCallback(ErrorCode.STORE_ERROR), e, originData);
                        }
                    }
                });
    }

    /**
     * Replaces the whole Block Store payload with the UTF-8 bytes of data, and "" clears it. Only
     * success is listened for, and it logs the byte count. The catch sees only exceptions thrown
     * while building or submitting the request, not a Task that later fails.
     */
    static void storeBytes(Context context, String data) {
        try {
            Blockstore.getClient(context)
                    .storeBytes(
                            new StoreBytesData.Builder()
                                    .setBytes(data.getBytes(Charset.forName("UTF8")))
                                    .build()
                    )
                    .addOnSuccessListener(
                            new OnSuccessListener<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    SdkLogger.logInfo("BlockStore stored: " + integer + " bytes");
                                }
                            });

        } catch (Exception e) {
            handleStoreError(context, new SdkErrors.ErrorCallback(ErrorCode.STORE_ERROR), e, data);
        }
    }

    /**
     * Looks up the token in the SSO DB under userKey and gets the device id from DeviceUtil. If
     * the token, the device id or ifEm is empty, it returns without touching Block Store.
     * Otherwise ifEm is stored as sdk_restore_unified_device_id.
     */
    public static void storeRestoreData(Context context, String ifEm, String userKey) {
        String token = SSOInterface.getDBHandler(context).getValue(userKey);
        String deviceid = DeviceUtil.getDeviceId(context, false);

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(deviceid) && !TextUtils.isEmpty(ifEm)) {
            // Built before the asynchronous read so the success callback can capture the new
            // record.
            BlockStoreData blockStoreData = new BlockStoreData(deviceid, ifEm, token);

            Blockstore.getClient(context)
                    .retrieveBytes()
                    .addOnSuccessListener(
                            new OnSuccessListener<byte[]>() {
                                @Override
                                public void onSuccess(byte[] bytes) {
                                    String originData = new String(bytes, Charset.forName("UTF8"));
                                    try {
                                        if (!TextUtils.isEmpty(originData)) {
                                            if (isJsonObjectText(originData)) {

                                                Object data = new JSONTokener(originData).nextValue();
                                                if (data instanceof JSONObject) {
                                                    String strData = ((JSONObject) data).optString("tidSDKData");
                                                    // When the existing object already holds a non-empty
                                                    // tidSDKData, only that key is replaced and other
                                                    // keys are kept. Here put receives the Gson text as
                                                    // a String, so the new value is an escaped JSON
                                                    // string, as in
                                                    // {"x":1,"tidSDKData":"{\"sdk_restore_device_id\":…}"}.
                                                    // In every other branch, the whole payload becomes
                                                    // blockStoreData.toJson(), which nests the record as
                                                    // an object and drops any existing keys.
                                                    if (!"".equals(strData)) {

                                                        ((JSONObject) data).remove("tidSDKData");
                                                        ((JSONObject) data).put("tidSDKData", blockStoreData.tidSDKData.toJson());
                                                        storeBytes(context, ((JSONObject) data).toString());
                                                    } else {
                                                        storeBytes(context, blockStoreData.toJson());
                                                    }
                                                } else {
                                                    storeBytes(context, blockStoreData.toJson());
                                                }
                                            } else {
                                                storeBytes(context, blockStoreData.toJson());
                                            }
                                        } else {
                                            storeBytes(context, blockStoreData.toJson());
                                        }
                                    } catch (Exception e) {
                                        SdkLogger.logError(e.getMessage());
                                        handleStoreError(context, new SdkErrors.ErrorCallback(ErrorCode.STORE_ERROR), e, originData);
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Empty data gives a TidSDKData with all fields null. Otherwise Gson tries to read the data as
     * a TidSDKData, matching fields by name. If that parse throws, the raw text is kept in
     * errorString instead. The result gets device details and is sent to the callback as JSON,
     * along with the original throwable.
     */
    static void handleStoreError(Context context, SdkErrors.ErrorCallback errorCallback, Throwable e, String data) {

        BlockStoreData.TidSDKData errorData = null;
        if (TextUtils.isEmpty(data)) {
            errorData = new BlockStoreData.TidSDKData(null, null, null);
        } else {
            try {
                Gson gson = new Gson();
                errorData = gson.fromJson(data, BlockStoreData.TidSDKData.class);
            } catch (Exception err) {
                SdkLogger.logError(err.getMessage());
                errorData = new BlockStoreData.TidSDKData(null, null, null);
                errorData.setErrorString(data);
            }
        }
        // Gson returns null for input such as the text "null", and in that case no error is
        // reported.
        if (errorData != null) {
            errorData.fillDeviceInfo(context);
            errorCallback.onError(context, e, errorData.toJson());
        }
    }

    /**
     * Checks only the first and last non-blank characters. For example, "  {\"a\":1} " gives true,
     * and "{" alone gives false.
     */
    private static boolean isJsonObjectText(String str) {
        return (str.trim().startsWith("{") && str.trim().endsWith("}")) ? true : false;
    }

    /**
     * A wrapper whose Gson output nests the record under the field name, as in
     * {"tidSDKData":{"sdk_restore_device_id":…}}, which is the shape the readers above look for.
     */
    static class BlockStoreData {
        private BlockStoreData.TidSDKData tidSDKData;

        public BlockStoreData(String deviceId, String unifiedDeviceId, String token) {
            tidSDKData = new BlockStoreData.TidSDKData(deviceId, unifiedDeviceId, token);
        }

        public String toJson() {
            Gson gson = new Gson();
            String json = gson.toJson(this);
            return json;
        }

        /**
         * Gson writes the fields under these exact names. By default it omits null fields, so
         * device details that were never filled do not appear in the JSON.
         */
        static class TidSDKData {
            private String sdk_restore_device_id;
            private String sdk_restore_unified_device_id;
            private String sdk_restore_token;
            private String versionRelease;
            private String versionSDK;
            private String storeVersion;
            private String manufacturer;
            private String serviceVersion;
            private String model;
            private String buildNumber;
            private String errorString;

            public TidSDKData(String sdk_restore_device_id, String sdk_restore_unified_device_id, String sdk_restore_token) {
                this.sdk_restore_device_id = sdk_restore_device_id;
                this.sdk_restore_unified_device_id = sdk_restore_unified_device_id;
                this.sdk_restore_token = sdk_restore_token;
            }

            public String getDeviceId() {
                return sdk_restore_device_id;
            }

            /**
             * Copies OS and build values from Build, then the versionName of the
             * com.android.vending and com.google.android.gms packages. If the first package is not
             * found, the exception skips the second lookup too, so both versions stay null.
             */
            public void fillDeviceInfo(Context context) {
                versionRelease = Build.VERSION.RELEASE;
                versionSDK = Build.VERSION.SDK_INT + "";
                manufacturer = Build.MANUFACTURER;
                model = Build.MODEL;
                buildNumber = Build.DISPLAY;
                try {
                    storeVersion = context.getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
                    serviceVersion = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            public void setErrorString(String errorString) {
                this.errorString = errorString;
            }

            public String getUnifiedDeviceId() {
                return sdk_restore_unified_device_id;
            }

            public String getToken() {
                return sdk_restore_token;
            }

            public String toJson() {
                Gson gson = new Gson();
                String json = gson.toJson(this);
                return json;
            }

            /**
             * Covers only the three restore fields, not the device details or errorString.
             */
            @Override
            public String toString() {
                StringBuffer sb = new StringBuffer();
                sb.append("sdk_restore_device_id:" + sdk_restore_device_id + ",");
                sb.append("sdk_restore_unified_device_id:" + sdk_restore_unified_device_id + ",");
                sb.append("sdk_restore_token:" + sdk_restore_token);
                return sb.toString();
            }
        }
    }
}
