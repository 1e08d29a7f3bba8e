/*
 * Sealed set of events with two payload-free singletons, clear and cancel, and three data classes
 * that each carry two strings and compare by value.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class ControlEvent {
    data object ClearEvent: ControlEvent()

    data class PairEvent(val first:String, val second:String): ControlEvent()

    data class TextEvent(val first:String, val second:String): ControlEvent()

    data class ValueEvent(val first:String, val second:String): ControlEvent()

    data object CancelEvent: ControlEvent()
}
