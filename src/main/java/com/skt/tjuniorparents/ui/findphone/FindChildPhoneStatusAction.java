/*
 * Routes each FindPhoneState value it receives to FindChildPhoneActivity.dispatchStatus for the
 * stored activity; invoke casts the argument, so only FindPhoneState or null is accepted.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function1;

public final class FindChildPhoneStatusAction implements Function1 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneStatusAction(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        return FindChildPhoneActivity.dispatchStatus(this.activity, (FindPhoneState) obj);
    }
}
