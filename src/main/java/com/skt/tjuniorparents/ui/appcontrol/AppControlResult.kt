/*
 * A result is either empty or carries one text string.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class AppControlResult {

    data object Empty : AppControlResult()

    data class Text(
        val text: String
    ) : AppControlResult()

}
