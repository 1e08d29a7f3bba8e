/*
 * Boxes one event with an atomic flag so that exactly one caller can claim it.
 */
package com.skt.lib_commonmodule.ui.fensaren

import java.util.concurrent.atomic.AtomicBoolean

internal class EventValue<T>(val value: T) {
    private val handled = AtomicBoolean(false)

    fun tryConsume(): Boolean {
        return !handled.getAndSet(true)
    }
}
