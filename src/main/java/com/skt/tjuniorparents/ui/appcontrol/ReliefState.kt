/*
 * Models a relief display state as either idle or carrying text.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class ReliefState {
    data object Idle : ReliefState()
    data class Text(val text: String) : ReliefState()
}
