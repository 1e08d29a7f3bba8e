/*
 * Asks a content provider for server settings and parses the answer as JSON into ServerConfig. The
 * query parameter selects parents_info or child_info from the application's isParentApp flag. The
 * JSON arrives as the provider's getType string rather than through a cursor. A null context or an
 * empty reply gives null.
 */
package com.skt.lib_commonmodule.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ServerConfig;
import util2.ZemCrashlyticsLog;
import com.google.gson.Gson;

public class ServerInfoFetcher {
    private static final String TAG = "j";

    public static ServerConfig fetchServerInfo(Context context) {
        ServerConfig serverConfig;

        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse("content://com.skt.tjunior.serverchanger.ServerChangerProvider");
            Uri.Builder b = uri.buildUpon();

            // The application context must be a CommonApplication, otherwise this cast throws
            // ClassCastException.
            if (((CommonApplication) context.getApplicationContext()).isParentApp()) {
                b.appendQueryParameter("serverchanger_provider", "parents_info");
            } else {
                b.appendQueryParameter("serverchanger_provider", "child_info");
            }

            String sString = resolver.getType(b.build());
            ZemCrashlyticsLog.logDebug(TAG, "sString = [" + sString + "]");

            if (!TextUtils.isEmpty(sString)) {

                final Gson gson = new Gson();
                serverConfig = gson.fromJson(sString, ServerConfig.class);

                return serverConfig;
            }
        } else {
            ZemCrashlyticsLog.logDebug(TAG, "context is null");
        }

        return null;
    }
}
