/*
 * Holds one application's name, package, setting type and manuf value, each filled by Gson from
 * the JSON key named in its annotation.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("applicationName")
    public String applicationName;

    @SerializedName("settingType")
    public String settingType;

    @SerializedName("applicationPackage")
    public String applicationPackage;

    @SerializedName("manuf")
    public String manuf;
}
