/*
 * Signals the activity turns into one popup or toast each.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

sealed class BrowserEvent {
    data object ShowMessage : BrowserEvent()
    data object SaveFailure : BrowserEvent()
    data object Overload : BrowserEvent()
}
