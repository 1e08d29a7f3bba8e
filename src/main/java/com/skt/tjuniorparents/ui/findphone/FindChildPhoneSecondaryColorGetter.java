package com.skt.tjuniorparents.ui.findphone;

import fi.a_2;

public final class FindChildPhoneSecondaryColorGetter implements a_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneSecondaryColorGetter(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.a_2
    public final Object invoke() {
        return FindChildPhoneActivity.secondaryColorOf(this.activity);
    }
}
