/*
 * Wraps a deferred call to KidzErrorCoroutine.saveCustomEmoticonAgain as a Function0, holding the
 * edit-text view model, a context and three strings fixed at construction.
 */
package com.skt.lib_commonmodule.ui.fensaren.viewmodel;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class FensaRenDetailLoader implements Function0 {
    public final FensaRenZoneEditTextViewModel owner;
    public final Context context;
    public final String title;
    public final String subtitle;
    public final String folder;

    public FensaRenDetailLoader(FensaRenZoneEditTextViewModel owner, Context context, String title, String subtitle, String folder) {
        this.owner = owner;
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        // Each invoke repeats the same call with the same captured values, and the callee's return
        // value is passed straight through.
        return KidzErrorCoroutine.saveCustomEmoticonAgain(owner, context, title, subtitle, folder);
    }
}
