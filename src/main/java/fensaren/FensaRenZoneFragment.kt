package fensaren

import android.os.Bundle
import android.view.View
import com.skt.lib_commonmodule.ui.fensaren.view.mainselect.FensaRenZoneMainBaseFragment

/**
 * The parents app's photo zone main screen (FensaRenZoneParentsActivity shows it first): the
 * parents' camera guide, and a tapped template opens its zone's select screen over this one.
 */
class FensaRenZoneFragment : FensaRenZoneMainBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCameraTryGuide(true, 0)
        setTemplateClickAction { mode -> openTemplateFragment(mode, false) }
    }
}
