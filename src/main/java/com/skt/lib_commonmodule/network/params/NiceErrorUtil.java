/*
 * Helps the nice verification flow by mapping a result code to a localized message and by picking
 * the server URL. The URL comes from fetched configuration when it has one, with built-in
 * fallbacks otherwise.
 */
package com.skt.lib_commonmodule.network.params;

import android.content.Context;

import com.skt.lib_commonmodule.util.ServerInfoFetcher;
import com.skt.lib_commonmodule.util.StringUtil;

public class NiceErrorUtil {

    // nice 인증 에러 메시지
    public static String getNiceErrorMessage(Context context, String code) {

        // Seven known codes map to their own string resources. Any other code, or a null or blank
        // one, leaves message null and falls through to the generic text below. For example, code
        // "9999" yields the network-error body formatted with "9999".
        String message = null;
        if (!StringUtil.isNullOrBlank(code)) {
            if (code.equals("0001")) {
                message = context.getString(app.res.StringRes.nice_error_0001);
            } else if (code.equals("0011")) {
                message = context.getString(app.res.StringRes.nice_error_0011);
            } else if (code.equals("0012")) {
                message = context.getString(app.res.StringRes.nice_error_0012);
            } else if (code.equals("0018")) {
                message = context.getString(app.res.StringRes.nice_error_0018);
            } else if (code.equals("0031")) {
                message = context.getString(app.res.StringRes.nice_error_0031);
            } else if (code.equals("0032")) {
                message = context.getString(app.res.StringRes.nice_error_0032);
            } else if (code.equals("0034")) {
                message = context.getString(app.res.StringRes.nice_error_0034);
            }
        }
        if(message == null) {
            // 결과코드가 없거나 저장된게 없으면 값을 그대로 사용한다.
            message = String.format(context.getString(app.res.StringRes.popup_alert_network_error_reason_body), code);
        }
        return message;
    }

    // 니스 인증 서버 정보
    public static String getNiceServerUrl(Context context, boolean withPort) {

        // A non-blank configured niceUrl always wins, and withPort then has no effect. A null
        // config or a blank URL selects one of two fixed addresses that differ only in port.
        ServerConfig niceConf = ServerInfoFetcher.fetchServerInfo(context);
        if(niceConf != null && !StringUtil.isNullOrBlank(niceConf.niceUrl)) {
            return niceConf.niceUrl;
        } else {
            if(withPort)
                return "https://api.service.example:8444/app/nice/main.jsp";
            else
                return "https://api.service.example:444/app/nice/main.jsp";
        }

    }
}
