/*
 * Two singleton tab events; a when over them can cover both without else.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ReliefTabEvent {
    data object TabEventPrimary : ReliefTabEvent()
    data object TabEventSecondary : ReliefTabEvent()
}
