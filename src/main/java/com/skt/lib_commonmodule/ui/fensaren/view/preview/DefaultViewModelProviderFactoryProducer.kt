package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** activityViewModels() factory producer — the hosting activity's default view model factory. */
internal class DefaultViewModelProviderFactoryProducer(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Resolved on every call, so the fragment must be attached or requireActivity throws.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
