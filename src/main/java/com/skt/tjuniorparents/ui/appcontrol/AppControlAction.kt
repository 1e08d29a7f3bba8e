/*
 * Models an app-control action as either one StringPair target or two StringPairs with a flag.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class AppControlAction {

    data class Single(
        val target: StringPair
    ) : AppControlAction()

    data class Pair(
        val first: StringPair, val second: StringPair, val flag: Boolean
    ) : AppControlAction()

}
