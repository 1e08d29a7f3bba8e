/*
 * Wraps a nullable list of InstituteData entries and is Java Serializable.
 */
package com.skt.lib_commonmodule.network.params

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ResReliefPhonebook(
    @SerializedName(value = "phonebooks")
    val phonebooks : List<InstituteData>?,
): BaseResponse(), Serializable
