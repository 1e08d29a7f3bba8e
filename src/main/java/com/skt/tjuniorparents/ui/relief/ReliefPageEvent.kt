/*
 * Two singleton page events; a when over them needs no else branch.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ReliefPageEvent {
    data object PageEventPrimary : ReliefPageEvent()
    data object PageEventSecondary : ReliefPageEvent()
}
