package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModels() creationExtras — the extras producer's result, falling back to the owner's
 * default creation extras, or [CreationExtras.Empty] when the owner has no default factory.
 */
internal class OwnerCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        if (extrasProducer != null) {
            // A null result here still reaches the elvis, which repeats the owner-default lookup
            // below.
            extrasProducer.invoke()
        } else {
            // An owner without a default factory gets CreationExtras.Empty instead of null, so
            // this branch never yields null.
            ownerDelegate.value.let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        } ?: ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
}
