/*
 * Two singleton status events; sealing keeps a when over them exhaustive.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ReliefStatusEvent {
    data object StatusEventPrimary : ReliefStatusEvent()
    data object StatusEventSecondary : ReliefStatusEvent()
}
