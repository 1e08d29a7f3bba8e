/*
 * Title-bar back listener bound to one edit fragment; each back click on the CommonTitleBar calls
 * the static showEditDialogBridge with that fragment.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class FragmentTitleBarBackListener
        implements CommonTitleBar.TitleBarBackListener
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentTitleBarBackListener(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onTitleBarBackClick()
    { FensaRenZoneEditTextFragment.showEditDialogBridge(owner); }
}
