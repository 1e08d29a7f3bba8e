/*
 * Click listener bound to one edit fragment; every click passes that fragment and the clicked view
 * to the static doneClickBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.View;

public final class FragmentButtonClickListener
        implements View.OnClickListener
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentButtonClickListener(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    { FensaRenZoneEditTextFragment.doneClickBridge(owner, view); }
}
