/*
 * One-argument function holding a Kotlin IntRef box and a String; each call casts the argument to
 * FragmentActivity and passes box, text and activity to countSavedEmoticonsBridge, returning its
 * result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class SecondFragmentStringFunction
        implements Function1
{
    public final String text;
    public final kotlin.jvm.internal.Ref.IntRef first;

    public SecondFragmentStringFunction(kotlin.jvm.internal.Ref.IntRef first, String text)
    {
        this.first = first;
        this.text = text;
    }

    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.countSavedEmoticonsBridge(first, text, (FragmentActivity) mgr); }
}
