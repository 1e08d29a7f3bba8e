/*
 * Yields the host activity's view model store, so view models kept there are scoped to the
 * activity; throws when detached.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
