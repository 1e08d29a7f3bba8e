// Stand-in for the map SDK's shared settings (not served by any registry): the key, the map mode and whether the
// key check passed. The service base address is the system property stub.server.url (the stand-in server).
package com.skt.Tmap;

import android.content.Context;

import java.io.Closeable;

public class MapUtils {
    public static volatile String mApiKey;
    public static volatile boolean mIsMapOp;
    public static volatile boolean mIsMapPickat;
    /** Set only by setAppKey, after the server accepted the key. */
    public static volatile boolean isVerifyApiKey;

    /** Points TMapData at the stand-in server; with the property unset, requests fail to connect. */
    public static void setInitMap(Context context) {
        TMapData.setBaseUrl(System.getProperty("stub.server.url"));
    }

    public static boolean checkAppKey() {
        return isVerifyApiKey;
    }

    public static void setAppKey() {
        isVerifyApiKey = true;
    }

    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
        }
    }
}
