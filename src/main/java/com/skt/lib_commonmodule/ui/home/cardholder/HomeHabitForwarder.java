/*
 * Implements ItemClickListener by passing the view, position, item and index unchanged, together
 * with the held HomeHabitHolder, to the static HomeHabitHolder.dispatchCardAction.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

import ui.callback.ItemClickListener;

/**
 * HomeHabitHolder 로 아이템 클릭을 전달하는 리스너.
 */
public final class HomeHabitForwarder implements ItemClickListener {
    public final HomeHabitHolder holder;

    public HomeHabitForwarder(HomeHabitHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(View view, int position, Object item, int index) {
        HomeHabitHolder.dispatchCardAction(holder, view, position, item, index);
    }
}
