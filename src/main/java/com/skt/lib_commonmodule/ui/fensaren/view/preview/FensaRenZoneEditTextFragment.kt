package com.skt.lib_commonmodule.ui.fensaren.view.preview

import android.os.Bundle
import android.view.View
import app.res.StringRes
import renroza.template.FensaRenItem

/**
 * The photo zone's text sticker screen, which the parents' preview opens on its text button with
 * its talk switch and picture; its dialogs go under the parents' title.
 */
class FensaRenZoneEditTextFragment : FensaRenZoneEditTextBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showEditDialogs(StringRes.popup_title_text_info)
    }

    companion object {
        fun newInstance(isChecked: Boolean, item: FensaRenItem?) =
            FensaRenZoneEditTextFragment().apply { setZemFilterState(isChecked, item) }
    }
}
