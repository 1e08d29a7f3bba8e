/*
 * Supplies the activity's primary color lazily by wrapping FindChildPhoneActivity.primaryColorOf
 * as a Kotlin Function0 and returning that method's result unchanged.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function0;

public final class FindChildPhonePrimaryColorGetter implements Function0 {
    public final FindChildPhoneActivity activity;

    public FindChildPhonePrimaryColorGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        return FindChildPhoneActivity.primaryColorOf(this.activity);
    }
}
