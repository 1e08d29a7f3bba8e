package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import d9.c_2

/**
 * Remaining-data card reported as REMAIN_DATA; every field defaults to null, so a missing entry
 * stays null.
 */
data class HomeRemainDataCard(
    @c_2("legalRepresentative")
    private val legalRepresentative: String? = null,

    @c_2("remain")
    private val remain: String? = null,

    @c_2("total")
    private val total: String? = null,

    @c_2("unit")
    private val unit: String? = null
) : HomeCardResponse() {
    override fun getType(): Int {
        return CardConstants.CardFlag.REMAIN_DATA.value
    }
}
