package com.skt.tjuniorparents.ui.findphone;

import fi.a_2;

public final class FindChildPhoneBoldTypefaceGetter implements a_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneBoldTypefaceGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.a_2
    public final Object invoke() {
        return FindChildPhoneActivity.boldTypefaceOf(this.activity);
    }
}
