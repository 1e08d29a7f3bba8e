/*
 * Popup state is either dismissed or a setup guide.
 */
package com.skt.tjuniorparents.ui.appcontrol

import com.skt.tjuniorparents.R

sealed class AppControlPopup {

    data object Dismissed : AppControlPopup()

    /**
     * Both fields have defaults, a string resource ID and an FAQ key, so SetupGuide() needs no
     * arguments.
     */
    data class SetupGuide(
        val titleRes: Int = R.string.popup_ios_not_initial_setting,
        val faqIndex: String = "faqindex00012"
    ) : AppControlPopup()

}
