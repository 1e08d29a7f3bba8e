/*
 * Adapts FindChildPhoneActivity.boldTypefaceOf into a no-argument Kotlin Function0, so code that
 * expects a lazy supplier can fetch this activity's bold typeface on demand.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function0;

public final class FindChildPhoneBoldTypefaceGetter implements Function0 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneBoldTypefaceGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        return FindChildPhoneActivity.boldTypefaceOf(this.activity);
    }
}
