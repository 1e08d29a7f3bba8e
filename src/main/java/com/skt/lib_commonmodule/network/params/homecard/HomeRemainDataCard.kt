/*
 * Carries the remaining-data home card fields, legalRepresentative, remain, total and unit. All
 * are nullable strings that default to null, which gives Kotlin a no-argument constructor, and
 * getType reports the card as REMAIN_DATA.
 */
package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import com.google.gson.annotations.SerializedName

data class HomeRemainDataCard(
    @SerializedName("legalRepresentative")
    private val legalRepresentative: String? = null,

    @SerializedName("remain")
    private val remain: String? = null,

    @SerializedName("total")
    private val total: String? = null,

    @SerializedName("unit")
    private val unit: String? = null
) : HomeCardResponse() {
    override fun getType(): Int {
        return CardConstants.CardFlag.REMAIN_DATA.value
    }
}
