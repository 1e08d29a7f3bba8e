package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment

/** viewModels() owner producer — the fragment itself. */
internal class FragmentProducer(
    private val fragment: Fragment,
) : Function0<Fragment> {
    /**
     * Returns the fragment it was constructed with, on every call.
     */
    override fun invoke(): Fragment = fragment
}
