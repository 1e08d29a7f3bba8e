/*
 * Hands out the view model store of the lazily held owner, resolving it on first invocation.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class DelegatedViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
