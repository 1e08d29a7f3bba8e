/*
 * An event flow that also accepts values through emit, as a collector.
 */
package com.skt.lib_commonmodule.ui.fensaren

import kotlinx.coroutines.flow.FlowCollector

interface MutableEventFlow<T> : EventFlow<T>, FlowCollector<T>
