// Stand-in for the host's server-changer app (on a device a separate app, not part of this one): the content provider that ServerInfoFetcher asks, answering the config that points every server address of api/ServerConfig at the stand-in server.
package stubs.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonObject;

public class ServerChangerProvider extends ContentProvider {
    /** The authority that ServerInfoFetcher queries. */
    public static final String AUTHORITY = "com.skt.tjunior.serverchanger.ServerChangerProvider";

    private final String config;

    /** base: the stand-in server's root, http://127.0.0.1:PORT (StandInServer.base()). */
    public ServerChangerProvider(String base) {
        this.config = config(base);
    }

    /**
     * The config in the JSON keys of com.skt.lib_commonmodule.network.params.ServerConfig. The
     * push topic and user type are left empty, which keeps the app's own values.
     */
    public static String config(String base) {
        JsonObject c = new JsonObject();
        c.addProperty("mServerAPI", base + "/TJunior");
        c.addProperty("mLocationAPI", base + "/TJunior");
        c.addProperty("mSchoolNews", base);
        c.addProperty("mNice", base + "/app/nice/main.jsp");
        c.addProperty("mPush", "");
        c.addProperty("mUserType", "");
        return c.toString();
    }

    /** ServerInfoFetcher reads the config from getType, for the parents' or the child's app. */
    @Override
    public String getType(Uri uri) {
        String app = uri.getQueryParameter("serverchanger_provider");
        return "parents_info".equals(app) || "child_info".equals(app) ? config : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
