/*
 * Event kinds built on ModeRecord values: a two-record transfer with a flag, and single-record
 * open and close.
 */
package com.skt.tjuniorparents.ui.appcontrol

import usage.ModeRecord

sealed class AppControlEvent {

    /**
     * These are plain classes, not data classes, so two events are equal only when they are the
     * same instance.
     */
    class Transfer(
        val first: ModeRecord, val second: ModeRecord, val flag: Boolean
    ) : AppControlEvent()

    class Open(
        val target: ModeRecord
    ) : AppControlEvent()

    class Close(
        val target: ModeRecord
    ) : AppControlEvent()

}
