/*
 * Marker type for a read-only flow of one-shot events.
 */
package com.skt.lib_commonmodule.ui.fensaren

import kotlinx.coroutines.flow.Flow

interface EventFlow<out T> : Flow<T>
