/*
 * Supplies view model creation extras: a given producer wins, else the owner's default extras when
 * the owner provides them, else empty extras. The owner is resolved lazily.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DelegatedCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
    CreationExtras.Empty
}
