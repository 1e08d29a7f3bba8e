/*
 * Gson maps the reply's updateVersion object into UpdateVersion, latestVersion into LatestVersion
 * and legacy into a list of AesCipherData. Being Serializable lets the whole object, nested
 * versions included, go through Java serialization, such as an Intent extra.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo extends BaseResponse implements Serializable {

    public class UpdateVersion implements Serializable {
        /**
         * The same versionCode key lands in mCode here and in mVersionCode in LatestVersion.
         * Either stays 0 when its key is absent.
         */
        @SerializedName("versionCode")
        public int mCode;
        @SerializedName("compulsion")
        public int mForceUpdate;
        @SerializedName("notification")
        public String mNotification;
        @SerializedName("name")
        public String mName;
    }

    public class LatestVersion implements Serializable {
        @SerializedName("versionCode")
        public int mVersionCode;
        @SerializedName("notification")
        public String mNotification;
        @SerializedName("name")
        public String mLatestVersionName;
    }

    @SerializedName("updateVersion")
    public UpdateVersion version;

    @SerializedName("legacy")
    public ArrayList<AesCipherData> legacy;

    @SerializedName("latestVersion")
    public LatestVersion latestVersion;
}
