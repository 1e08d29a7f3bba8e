/*
 * Kotlin Function0 that calls FindChildPhoneActivity.regularTypefaceOf on the stored activity each
 * time invoke runs, so the typeface is fetched only when needed.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function0;

public final class FindChildPhoneRegularTypefaceGetter implements Function0 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneRegularTypefaceGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        return FindChildPhoneActivity.regularTypefaceOf(this.activity);
    }
}
