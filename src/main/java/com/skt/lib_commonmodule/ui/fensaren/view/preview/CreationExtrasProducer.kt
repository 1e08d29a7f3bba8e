package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * activityViewModels() creationExtras — the extras producer's result, falling back to the
 * hosting activity's default creation extras when there is no producer or it yields null.
 */
internal class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        if (extrasProducer != null) {
            // A null result still reaches the elvis below, which substitutes the activity's
            // default extras. requireActivity throws when the fragment is detached.
            extrasProducer.invoke()
        } else {
            fragment.requireActivity().defaultViewModelCreationExtras
        } ?: fragment.requireActivity().defaultViewModelCreationExtras
}
