package com.skt.lib_commonmodule.ui.habit.common.util

sealed class RemainStatus {
    /**
     * Holds a remaining count (milliseconds for the sleep window). NothingState means there is no
     * remainder to show.
     */
    data class RemainCount(val remain : Long) : RemainStatus()
    data object NothingState : RemainStatus()
}
