/*
 * Only two states exist, idle and busy, each a singleton object.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class ControlState {
    data object IdleState: ControlState()

    data object BusyState: ControlState()

}
