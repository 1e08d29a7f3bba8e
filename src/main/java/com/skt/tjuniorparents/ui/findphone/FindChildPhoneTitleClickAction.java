package com.skt.tjuniorparents.ui.findphone;

import fi.l_2;

import th.x_2;

public final class FindChildPhoneTitleClickAction implements l_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneTitleClickAction(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.l_2
    public final Object invoke(Object obj) {
        return FindChildPhoneActivity.handleTitleClick(this.activity, (x_2) obj);
    }
}
