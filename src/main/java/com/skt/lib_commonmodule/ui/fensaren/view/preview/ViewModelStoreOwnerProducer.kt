package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.lifecycle.ViewModelStoreOwner

/** viewModels() — the ViewModelStoreOwner returned by the owner producer. */
internal class ViewModelStoreOwnerProducer(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    /**
     * The cast throws if the producer returns null or a non-owner.
     */
    override fun invoke(): ViewModelStoreOwner = (ownerProducer.invoke() as ViewModelStoreOwner)
}
