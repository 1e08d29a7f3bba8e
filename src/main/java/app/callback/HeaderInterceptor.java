/*
 * Adds JSON, device, app-version and identity headers to each outgoing OkHttp request, then passes
 * it down the chain. For two sign-up paths it also hashes the request body into a VALIDATION
 * header. For profile URLs sent without a stored id, it returns a locally built 200 response
 * instead of calling the network. ServiceBuilder.createWithContext installs it on the api and
 * location clients that KidzApi builds, so the school client gets none of these headers.
 */
package app.callback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.StringUtil;

import crypto2.StringObfuscator;

import api.Md5;
import api.NetworkUtils;
import api.ServerConfig;
import api.UrlMatcher;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import util2.AppInfo;
import util2.AppSettings;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;

public class HeaderInterceptor implements Interceptor {

    Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Serialises the body into an okio Buffer and reads it back as UTF-8. An IOException yields
     * the fixed fallback text, and that text is then what gets hashed.
     */
    private String bodyToString(Request request) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    private boolean needsValidation(String url, boolean isParent) {
        String replace = ServerConfig.apiServer.replace(":443", "");
        // Parent builds check only the TID verify path and child builds only the join confirm
        // path; any other URL returns false.
        if (isParent) {
            if (url.startsWith(replace + "user/tid/verify/v5")) {
                return true;
            }
        } else if (url.startsWith(replace + "user/join/confirm/v5")) {
            return true;
        }
        return false;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String packageName;
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String url = request.url().toString();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/json; charset=UTF-8");
        CommonApplication commonApplication = (CommonApplication) this.context.getApplicationContext();
        // P for the parent build, C otherwise. The same flag later picks the validation path and
        // decides whether LOGIN-TYPE is sent.
        builder.addHeader("CLIENT-TYPE", CommonApplication.isParentApp() ? "P" : "C");
        builder.addHeader("DEVICE-OS", "android_" + Build.VERSION.RELEASE);
        builder.addHeader("DEVICE-MODEL", Build.MODEL);
        builder.addHeader("DEVICE-ID", AppInfo.getDeviceId(this.context));
        builder.addHeader("Connection", "close");
        try {
            // versionName becomes APP-VERSION; if the package lookup fails, the package name plus
            // '/unknown' is sent instead.
            packageName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageName = this.context.getPackageName() + "/unknown";
        }
        builder.addHeader("APP-VERSION", packageName);
        String zemId = AppSettings.getZemId(this.context);
        // SERVICE-ID is sent only when an id is stored, and only in encoded form. The blank check
        // further down then sees either the empty value or the encoded one.
        if (!TextUtils.isEmpty(zemId)) {
            zemId = new StringObfuscator().encode(zemId);
            builder.addHeader("SERVICE-ID", zemId);
        }
        CommonApplication commonApplication2 = (CommonApplication) this.context.getApplicationContext();
        boolean isParentApp = CommonApplication.isParentApp();
        if (needsValidation(url, isParentApp)) {
            // Hex MD5 of the body text, taken from the original request, since the builder only
            // adds headers.
            builder.addHeader("VALIDATION", Md5.md5Hex(bodyToString(request)));
            ZemCrashlyticsLog.logDebug("koin", "validataion=" + bodyToString(request));
        }
        // without a service id, profile calls are answered locally with code TJ_9999998
        if (!StringUtil.isNullOrBlank(url) && UrlMatcher.isProfileUrl(url) && StringUtil.isNullOrBlank(zemId)) {
            // The synthetic reply has status 200, so KidzResponseCallback.processError lets it
            // through. Once it is parsed as a BaseResponse, its unrecognised code reaches
            // onKidzError.
            Response.Builder responseBuilder = new Response.Builder();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("code", "TJ_9999998");
            responseBuilder.body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), NetworkUtils.toJsonString(hashMap)));
            responseBuilder.code(200);
            responseBuilder.request(request);
            responseBuilder.protocol(Protocol.HTTP_1_1);
            responseBuilder.message("");
            return responseBuilder.build();
        }
        // Headers from here on are added only to requests that actually go to the network.
        builder.addHeader("USER-TYPE", ServerConfig.userType);
        CommonApplication commonApplication3 = (CommonApplication) this.context.getApplicationContext();
        if (CommonApplication.isParentApp()) {
            builder.addHeader("LOGIN-TYPE", MemberManager.getInstance(this.context).getMemberCode());
        }
        return chain.proceed(builder.build());
    }
}
