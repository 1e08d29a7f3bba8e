package fensaren

import android.os.Bundle
import android.view.View
import app.res.StringRes
import app.res.ViewIds
import com.skt.lib_commonmodule.ui.fensaren.view.preview.FensaRenZoneEditTextFragment
import com.skt.lib_commonmodule.ui.fensaren.view.preview.FensaRenZonePreviewBaseFragment

/**
 * The parents app's photo zone preview (FensaRenZoneParentsActivity shows it when a picture is
 * ready): the preview dialogs under the parents' title, and back, a cancelled loading dialog or a
 * finished save return to the screen below. The text button opens the text sticker screen over it
 * with the talk switch's state and the picture.
 */
class FensaRenMessageFragment : FensaRenZonePreviewBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogs(StringRes.popup_title_text_info)
        setDismissAction { activity?.supportFragmentManager?.popBackStack() }
    }

    override fun onPreviewSwitchChanged(isChecked: Boolean) {
        parentFragmentManager.beginTransaction()
            .add(ViewIds.fragmentContainer, FensaRenZoneEditTextFragment.newInstance(isChecked, photoViewModel.currentData))
            .hide(this)
            .addToBackStack(null)
            .commit()
    }
}
