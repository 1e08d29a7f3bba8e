/*
 * Wraps three strings as one app-control info variant.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class AppControlInfo {

    data class Triple(
        val first: String, val second: String, val third: String,
    ) : AppControlInfo()

}
