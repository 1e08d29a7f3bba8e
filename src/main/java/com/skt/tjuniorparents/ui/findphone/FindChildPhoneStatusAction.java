package com.skt.tjuniorparents.ui.findphone;

import fi.l_2;

public final class FindChildPhoneStatusAction implements l_2 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneStatusAction(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // fi.l_2
    public final Object invoke(Object obj) {
        return FindChildPhoneActivity.dispatchStatus(this.activity, (FindPhoneState) obj);
    }
}
