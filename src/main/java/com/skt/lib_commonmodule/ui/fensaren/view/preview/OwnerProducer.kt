/*
 * Wraps an owner-producing lambda; each invocation calls the lambda anew, without caching.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
