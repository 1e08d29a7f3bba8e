/*
 * Back presses run the preview fragment's dismiss action; when none is set, the press is consumed
 * silently.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback(
    private val fragment: FensaRenZonePreviewBaseFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.dismissAction?.invoke()
    }
}
