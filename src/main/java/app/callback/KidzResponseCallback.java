/*
 * Turns Retrofit callbacks into three hooks, onKidzResponse, onKidzError and onKidzOverloadError,
 * which subclasses override and which do nothing by default. A response is first checked for a
 * non-2xx status. If its body is a BaseResponse it is then routed by its code; otherwise it is
 * delivered as is. Transport failures are handed to retry up to a per-request limit read from the
 * HEADER_RETRY_COUNT header.
 */
package app.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import net.eltaria.NetCallback;

import org.json.JSONObject;

import api.ServerConfig;

import retrofit2.Call;
import retrofit2.Response;

import util2.AppSettings;
import util2.ZemCrashlyticsLog;

public abstract class KidzResponseCallback<T> extends NetCallback<T> {

    public static String ERROR_TID_INTERNAL = "TID_INTERNAL_ERROR";

    public static String ERROR_INTERNAL = "INTERNAL_ERROR";

    public static String ERROR_NETWORK = "NETWORK_ERROR";

    /**
     * Shared by every callback and every call. It is reset when a call runs out of retries or
     * receives a response.
     */
    private static int mTryCount;

    private static final String TAG = "KidzCallback";

    private String mCallTAG = "";

    /**
     * Returns true whenever the HTTP status is not 2xx. For NEIS hosts, an error body lacking
     * resultCode or resultMessage reports networkError. Other hosts, and any parse failure, report
     * networkError with an empty message.
     */
    private boolean processError(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            return false;
        }
        String host = call.request().url().host();
        try {
            if (ServerConfig.neisServer.contains(host)) {
                JSONObject json = new JSONObject(new String(response.errorBody().bytes()));
                if (json.has("resultCode") && json.has("resultMessage")) {
                    onKidzError(json.getString("resultCode"), json.getString("resultMessage"));
                } else {
                    onKidzError(KidzErrorCodes.networkError, "");
                }
            } else {
                onKidzError(KidzErrorCodes.networkError, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onKidzError(KidzErrorCodes.networkError, "");
        }
        return true;
    }

    private boolean processKidzRespnse(Call<T> call, Response<T> response) {
        // Bodies that are not a BaseResponse return false, so onResponse delivers them unchanged.
        if (!(response.body() instanceof BaseResponse)) {
            return false;
        }
        String code = ((BaseResponse) response.body()).code;
        if (StringUtil.isNullOrBlank(code)) {
            onKidzResponse(response.body());
        } else if (code.equals("TJ_8000000") || code.contains("8000000")) {
            onKidzOverloadError();
        } else if (code.equals("TJ_2000000") || code.equals("TJ_2000010") || code.equals("TJ_9000000")) {
            // Of the three codes admitted above, only TJ_2000000 passes here; TJ_2000010 and the
            // maintenance code TJ_9000000 go to onKidzError below.
            if ("TJ_2000000".equalsIgnoreCase(code) || "TJ_7000000".equalsIgnoreCase(code)) {
                AppSettings.setServiceInspection(CommonApplication.appContext, false);
                // With no nested payload, the wrapper itself is delivered and server time is not
                // synced.
                if (((BaseResponse) response.body()).response == null) {
                    onKidzResponse(response.body());
                    return true;
                }
                // The nested response is parsed into a new instance of the body's own runtime
                // class. Code and time are then copied from the wrapper so the subclass sees them
                // on the unpacked object.
                BaseResponse baseResponse = (BaseResponse) new Gson().fromJson(((BaseResponse) response.body()).response, response.body().getClass());
                baseResponse.code = ((BaseResponse) response.body()).code;
                baseResponse.time = ((BaseResponse) response.body()).time;
                if (!TextUtils.isEmpty(baseResponse.time)) {
                    DateTimeUtils.syncServerTime(CommonApplication.appContext, baseResponse.time);
                }
                ZemCrashlyticsLog.logDebug("koin", "((BaseRespData)respData).code= " + baseResponse.code);
                onKidzResponse((T) baseResponse);
            } else {
                // Only the maintenance code sets the service inspection flag; TJ_2000010 clears
                // it.
                if (code.equals("TJ_9000000")) {
                    AppSettings.setServiceInspection(CommonApplication.appContext, true);
                } else {
                    AppSettings.setServiceInspection(CommonApplication.appContext, false);
                }
                onKidzError(code, ((BaseResponse) response.body()).response);
            }
        } else {
            // Codes outside the handled set go to onKidzError, with the nested payload as the
            // message.
            onKidzError(code, ((BaseResponse) response.body()).response);
        }
        return true;
    }

    @Override
    public String getCallTAG() {
        return this.mCallTAG;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ZemCrashlyticsLog.logDebug("KidzCallback", "onFailure ::: " + t.getMessage() + " / " + t.getCause());
        try {
            int maxRetries;
            // Without the header the limit is 3. The counter is tested before it is incremented,
            // so counts 0, 1 and 2 retry and a fourth consecutive failure reports networkError. A
            // limit of 0, as LocationApi sets, reports on the first failure.
            if (TextUtils.isEmpty(call.request().header("HEADER_RETRY_COUNT"))) {
                maxRetries = 3;
            } else {
                maxRetries = Integer.parseInt(call.request().header("HEADER_RETRY_COUNT"));
            }
            if (mTryCount++ < maxRetries) {
                ZemCrashlyticsLog.logDebug("KidzCallback", "Retry State ::: " + mTryCount + " / " + maxRetries);
                retry(call);
            } else {
                mTryCount = 0;
                onKidzError(KidzErrorCodes.networkError, t.getMessage());
            }
        } catch (IllegalArgumentException ex) {
            onKidzError(KidzErrorCodes.internalError, t.getMessage());
        }
    }

    public void onKidzError(String errorCode, Object message) {
    }

    public void onKidzOverloadError() {
    }

    public void onKidzResponse(T response) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A response of any status ends the retry sequence on the shared counter.
        mTryCount = 0;
        if (processError(call, response)) {
            return;
        }
        if (processKidzRespnse(call, response)) {
            return;
        }
        onKidzResponse(response.body());
    }

    @Override
    public void setCallTAG(String callTag) {
        this.mCallTAG = callTag;
    }
}
