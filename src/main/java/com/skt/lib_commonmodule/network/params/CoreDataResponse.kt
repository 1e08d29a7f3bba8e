/*
 * Gson-mapped model of a child's core data record, each property bound to the JSON key in its
 * SerializedName annotation. All properties are nullable, so a key absent from the JSON leaves its
 * property null.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

/**
 * Only freeMode and lockMode are var, so those two blocks can be replaced on a parsed instance;
 * sleepMode shares its IosSleepModeInfo type with IosSleepDataRequest.
 */
data class CoreDataResponse(
    @SerializedName("childId")
    val childId: String?,
    @SerializedName("authorizationStatus")
    val authorizationStatus: AuthorizationStatus?,
    @SerializedName("creationDate")
    val creationDate: String?,
    @SerializedName("modificationDate")
    val modificationDate: String?,
    @SerializedName("shareData")
    val shareData: ShareData?,
    @SerializedName("supervision")
    val supervision: IosSupervision?,
    @SerializedName("selectedMode")
    val selectedMode: IosSelectedMode?,
    @SerializedName("sleepMode")
    val sleepMode: IosSleepModeInfo?,
    @SerializedName("freeMode")
    var freeMode: IosModeInfo?,
    @SerializedName("lockMode")
    var lockMode: IosModeInfo?,
    @SerializedName("advancedMode")
    val advancedMode: IosAdvancedModeInfo?,
    @SerializedName("defaultMode")
    val defaultMode: IosDefaultModeInfo?,
    @SerializedName("appUsageRequest")
    val appUsageRequest: IosAppUsageRequest?,
    @SerializedName("appUsageResponse")
    val appUsageResponse: IosAppUsageResponse?,
    @SerializedName("reservedData")
    val reservedData: IosReservedData?,
    @SerializedName("managedSettingStore")
    val managedSettingStore: IosManagedSettingStore?,
    @SerializedName("webDomainFilter")
    val webDomainFilter: IosWebDomainFilter?,
) : BaseResponse()
