/*
 * Delegates collection to the source while exposing no emit, so holders of this view cannot push
 * events.
 */
package com.skt.lib_commonmodule.ui.fensaren

import kotlinx.coroutines.flow.FlowCollector

internal class ReadOnlyEventFlow<T>(private val source: EventFlow<T>) : EventFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(collector)
    }
}
