/*
 * Kotlin function that hands each Unit it receives to FindChildPhoneActivity.handleTitleClick for
 * the stored activity and returns that handler's result; any other argument type fails the cast.
 */
package com.skt.tjuniorparents.ui.findphone;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class FindChildPhoneTitleClickAction implements Function1 {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneTitleClickAction(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        return FindChildPhoneActivity.handleTitleClick(this.activity, (Unit) obj);
    }
}
