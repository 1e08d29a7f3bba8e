package com.skt.tjuniorparents.ui.findphone;

import fi.l_2;

import th.x_2;

public final class FindChildPhoneNotSupportedAction implements l_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneNotSupportedAction(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.l_2
    public final Object invoke(Object obj) {
        return FindChildPhoneActivity.handleChildNotSupported(this.activity, (x_2) obj);
    }
}
