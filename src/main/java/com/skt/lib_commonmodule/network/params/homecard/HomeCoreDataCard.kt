package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import com.google.gson.annotations.SerializedName
import com.skt.lib_commonmodule.network.params.CoreDataResponse

/**
 * Mode status card of a child (card C301): the child's mode data; reported as CORE_DATA.
 */
data class HomeCoreDataCard(
    @SerializedName("data")
    val coreData: CoreDataResponse? = null
) : HomeCardResponse() {
    override fun getType(): Int {
        return CardConstants.CardFlag.CORE_DATA.value
    }
}
