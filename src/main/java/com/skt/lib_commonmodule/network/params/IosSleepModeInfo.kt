/*
 * Sleep-mode schedule as a start and end time plus its own modification date, all kept as nullable
 * strings.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosSleepModeInfo(
    @SerializedName("modificationDate")
    val modificationDate: String?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("endTime")
    val endTime: String?
)
