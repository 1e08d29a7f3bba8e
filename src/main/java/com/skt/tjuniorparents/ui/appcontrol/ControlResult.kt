/*
 * Outcome is either one success singleton or an error holding two strings.
 */
package com.skt.tjuniorparents.ui.appcontrol

sealed class ControlResult {
    data object SuccessResult: ControlResult()

    data class ErrorResult(val first:String, val second:String): ControlResult()

}
