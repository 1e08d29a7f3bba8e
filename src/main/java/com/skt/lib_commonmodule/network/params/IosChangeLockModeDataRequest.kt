package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for a lock-mode change, shaped like the free-mode request but with lockMode
 * holding the IosModeInfo. All seven fields are nullable vars that default to null, so any part
 * left unset stays null.
 */
data class IosChangeLockModeDataRequest (
    @SerializedName("childId")
    var childId: String? = null,

    @SerializedName("modificationDate")
    var modificationDate: String? = null,

    @SerializedName("supervision")
    var supervision: IosSupervision? = null,

    @SerializedName("lockMode")
    var lockMode: IosModeInfo? = null,

    @SerializedName("selectedMode")
    var selectedMode: IosSelectedMode? = null,

    @SerializedName("defaultMode")
    var defaultMode: IosDefaultModeInfo? = null,

    @SerializedName("shareData")
    var shareData: ShareData? = null)
