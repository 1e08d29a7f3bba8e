/*
 * Two singleton dialog events; sealing lets a when over them omit else.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ReliefDialogEvent {
    data object DialogEventPrimary : ReliefDialogEvent()
    data object DialogEventSecondary : ReliefDialogEvent()
}
