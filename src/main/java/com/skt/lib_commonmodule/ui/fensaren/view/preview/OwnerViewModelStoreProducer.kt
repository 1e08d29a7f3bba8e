/*
 * Hands back the ViewModelStore of the lazily resolved owner, so the owner is first resolved only
 * when a store is asked for.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** viewModels() — "produce the ViewModelStore from the owner". */
internal class OwnerViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
