/*
 * Kotlin Function0 that returns FindChildPhoneActivity.secondaryColorOf for the stored activity on
 * each invoke, so the color is resolved only when a caller asks for it.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function0;

public final class FindChildPhoneSecondaryColorGetter implements Function0 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneSecondaryColorGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        return FindChildPhoneActivity.secondaryColorOf(this.activity);
    }
}
