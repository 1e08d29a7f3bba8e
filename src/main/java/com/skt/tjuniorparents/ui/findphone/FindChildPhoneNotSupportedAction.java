/*
 * Wraps FindChildPhoneActivity.handleChildNotSupported as a one-argument Kotlin function; invoke
 * casts its argument to Unit, so callers must pass Unit or null or a ClassCastException is thrown.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class FindChildPhoneNotSupportedAction implements Function1 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneNotSupportedAction(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        return FindChildPhoneActivity.handleChildNotSupported(this.activity, (Unit) obj);
    }
}
