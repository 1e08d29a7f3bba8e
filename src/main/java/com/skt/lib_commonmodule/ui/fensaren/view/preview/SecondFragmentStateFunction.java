/*
 * One-argument function whose call casts its argument to FragmentActivity, so any other type
 * throws ClassCastException, and returns registerBackPressCallbackBridge's result for the fragment
 * given at construction.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Binds the preview fragment; the argument must be a FragmentActivity for registerBackPressCallbackBridge.
 */
public final class SecondFragmentStateFunction
        implements Function1
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentStateFunction(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.registerBackPressCallbackBridge(owner, (FragmentActivity) mgr); }
}
