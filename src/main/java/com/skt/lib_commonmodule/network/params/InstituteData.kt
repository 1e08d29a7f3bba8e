/*
 * Holds one phonebook entry read from JSON: category, name and description are required, while
 * opening time, phone number and SMS number may be null.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class InstituteData(
    @SerializedName(value = "category")
    val category:String,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "description")
    val description: String,
    @SerializedName(value = "openTime")
    val openTime: String?,
    @SerializedName(value = "phoneNumber")
    val phoneNumber: String?,
    @SerializedName(value = "smsNumber")
    val smsNumber: String?)
