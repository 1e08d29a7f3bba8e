package com.skt.tjuniorparents.ui.findphone;

import fi.a_2;

public final class FindChildPhonePrimaryColorGetter implements a_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhonePrimaryColorGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.a_2
    public final Object invoke() {
        return FindChildPhoneActivity.primaryColorOf(this.activity);
    }
}
