/*
 * Factory for the one-shot event flow and its read-only view; replay defaults to 3.
 */
package com.skt.lib_commonmodule.ui.fensaren

fun <T> createEventFlow(replay: Int = 3): MutableEventFlow<T> = EventFlowImpl(replay)

fun <T> MutableEventFlow<T>.asEventFlow(): EventFlow<T> = ReadOnlyEventFlow(this)
