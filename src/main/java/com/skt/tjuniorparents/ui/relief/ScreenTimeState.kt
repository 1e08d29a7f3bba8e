/*
 * Defines the single-case state that checkReliefStatus posts when a Toggle is disabled.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ScreenTimeState {
    data object ScreenTimeLocked: ScreenTimeState()
}
