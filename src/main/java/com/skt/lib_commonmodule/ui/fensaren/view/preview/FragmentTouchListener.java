/*
 * Touch listener bound to one edit fragment; each touch event goes, with its view, to touchBridge,
 * whose boolean result tells Android whether the event was consumed.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.MotionEvent;
import android.view.View;

public final class FragmentTouchListener
        implements View.OnTouchListener
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentTouchListener(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    { return FensaRenZoneEditTextFragment.touchBridge(owner, view, event); }
}
