/*
 * Focus listener bound to an edit fragment and one StickerEditView; every focus gain or loss
 * forwards both, with the view and the new focus flag, to focusChangeBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.View;
import app.sticker.StickerEditView;

public final class FragmentFocusChangeListener
        implements View.OnFocusChangeListener
{
    public final FensaRenZoneEditTextFragment owner;
    public final StickerEditView inputHolder;

    public FragmentFocusChangeListener(FensaRenZoneEditTextFragment owner, StickerEditView inputHolder)
    {
        this.owner = owner;
        this.inputHolder = inputHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean focus)
    { FensaRenZoneEditTextFragment.focusChangeBridge(owner, inputHolder, view, focus); }
}
