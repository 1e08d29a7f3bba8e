/*
 * Resolves the view model factory on demand: the lazy owner is read, checked for a default
 * factory, and only when it lacks one does the fragment's own factory serve instead.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels() factory — the owner's default factory, falling back to the fragment's own
 * defaultViewModelProviderFactory.
 */
internal class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        if (ownerDelegate.value is HasDefaultViewModelProviderFactory) {
            (ownerDelegate.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        } else {
            // Reached when the owner is a plain ViewModelStoreOwner that does not implement
            // HasDefaultViewModelProviderFactory.
            fragment.defaultViewModelProviderFactory
        }
}
