package com.skt.lib_commonmodule.ui.habit.common.util

sealed class RemainStatus {
    /**
     * Holds a remaining count. Nothing means there is no remainder to show.
     */
    data class Remain(val remain : Int) : RemainStatus()
    data object Nothing : RemainStatus()
}
