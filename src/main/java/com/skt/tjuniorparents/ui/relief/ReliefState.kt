/*
 * Screen states: idle, empty, and a toggle carrying an enabled flag that defaults to false.
 */
package com.skt.tjuniorparents.ui.relief

/**
 * 화면 상태.
 */
sealed class ReliefState {
    data object Idle : ReliefState()

    data object Empty : ReliefState()

    class Toggle(
        val enabled: Boolean = false
    ) : ReliefState()

}
