package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** activityViewModels() — view model store from the hosting activity. */
internal class ViewModelStoreProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached to an
     * activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
