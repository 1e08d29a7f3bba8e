package com.skt.tjuniorparents.ui.findphone

/**
 * Outcomes of the find-phone call; FoundPhone is the only state, posted on a successful response.
 */
sealed class FindPhoneState {
    data object FoundPhone : FindPhoneState()

}
