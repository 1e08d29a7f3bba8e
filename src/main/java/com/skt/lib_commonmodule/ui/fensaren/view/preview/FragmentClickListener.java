/*
 * Click listener bound to one edit fragment; each click forwards that fragment and the clicked
 * view to the static doneBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.View;

public final class FragmentClickListener
        implements View.OnClickListener
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentClickListener(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    { FensaRenZoneEditTextFragment.doneBridge(owner, view); }
}
