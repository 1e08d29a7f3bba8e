/*
 * Carries a child's iOS restriction settings as nullable strings keyed by their JSON names, along
 * with a modification date and an extra field. Every property is mutable and defaults to null, so
 * an empty instance can be built and then filled. copy returns a separate instance rather than
 * sharing this one.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PelbeDorIosInfo(

    @SerializedName(value = "childId")
    var childId: String?= null,

    @SerializedName(value = "webDomainFilterEnabled")
    var webDomainFilterEnabled: String?= null,

    @SerializedName(value = "lockAccounts")
    var lockAccounts: String?= null,

    @SerializedName(value = "requireAutomaticDateAndTime")
    var requireAutomaticDateAndTime: String?= null,

    @SerializedName(value = "denyInAppPurchases")
    var denyInAppPurchases: String?= null,

    @SerializedName(value = "denyAppInstallation")
    var denyAppInstallation: String?= null,

    @SerializedName(value = "denyAppRemoval")
    var denyAppRemoval: String?= null,

    @SerializedName(value = "modificationDate")
    var modificationDate: String?= null,

    @SerializedName(value = "extra")
    var extra: String?= null,

    ) :BaseResponse() {
    /**
     * Serializes this object to JSON and parses that text back into a new instance.
     */
    fun copy(): PelbeDorIosInfo {
        val temp = Gson().toJson(this)
        return Gson().fromJson(temp, PelbeDorIosInfo::class.java)
    }
}
