/*
 * Wraps a shared flow so that each emitted value reaches at most one collector. emit boxes the
 * value in an EventValue, and collect unboxes it through a wrapper. The wrapper delivers a value
 * only to the first collector that claims it, so later collectors, including those fed by replay,
 * skip values already consumed.
 */
package com.skt.lib_commonmodule.ui.fensaren

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventFlowImpl<T> constructor(replay: Int) : MutableEventFlow<T> {
    /**
     * The replay count lets a collector that subscribes late still see up to that many recent
     * values, but only the ones nobody has consumed yet.
     */
    private val channel = MutableSharedFlow<EventValue<T>>(replay)

    override suspend fun emit(value: T) {
        channel.emit(EventValue(value))
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        channel.collect(CollectorWrapper(collector))
    }

    // Passes on each event only once, to whichever collector consumes it first.
    private class CollectorWrapper<T>(private val collector: FlowCollector<T>) :
        FlowCollector<EventValue<T>> {
        override suspend fun emit(value: EventValue<T>) {
            if (value.tryConsume()) {
                collector.emit(value.value)
            }
        }
    }
}
