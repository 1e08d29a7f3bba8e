package com.skt.tjuniorparents.ui.findphone;

import fi.a_2;

public final class FindChildPhoneRegularTypefaceGetter implements a_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneRegularTypefaceGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.a_2
    public final Object invoke() {
        return FindChildPhoneActivity.regularTypefaceOf(this.activity);
    }
}
