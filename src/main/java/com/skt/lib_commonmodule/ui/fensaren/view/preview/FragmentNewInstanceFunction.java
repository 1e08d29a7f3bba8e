/*
 * Stateless zero-argument function whose every call returns whatever the static noOpBridge
 * returns.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function0;

public final class FragmentNewInstanceFunction
        implements Function0
{
    @Override
    public final Object invoke()
    { return FensaRenZoneEditTextFragment.noOpBridge(); }
}
