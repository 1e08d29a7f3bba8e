/*
 * Click listener bound to one preview fragment; each click passes that fragment and the clicked
 * view to the static onSaveClickedBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.View;

public final class SecondFragmentViewClickListener
        implements View.OnClickListener
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentViewClickListener(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    { FensaRenZonePreviewBaseFragment.onSaveClickedBridge(owner, view); }
}
