/*
 * Navigation events: one request carries MostEvent parameters, while three singleton objects
 * signal back, forward and close.
 */
package com.skt.tjuniorparents.ui.relief

import com.skt.lib_commonmodule.network.params.MostEvent

sealed class ReliefNavigationEvent {
    data class ReliefNavigationRequest(val params: MostEvent) : ReliefNavigationEvent()
    data object NavigationEventBack : ReliefNavigationEvent()
    data object NavigationEventForward : ReliefNavigationEvent()
    data object NavigationEventClose : ReliefNavigationEvent()
}
