/*
 * Captures an adapter, a position and a habit item, and on click passes all three, with the
 * clicked view, to the static HomeHabitAdapter.onDetailClick. Each value is fixed when the
 * listener is built, so the call gets these exact references and does not look them up again.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

import com.skt.lib_commonmodule.network.params.homecard.HabitCardResponse;

/**
 * HomeHabitAdapter 의 항목 상세 클릭을 전달하는 리스너.
 */
public final class HabitItemClickListener implements View.OnClickListener {
    public final HomeHabitHolder.HomeHabitAdapter adapter;
    public final int position;
    public final HabitCardResponse.HabitItem item;

    public HabitItemClickListener(HomeHabitHolder.HomeHabitAdapter adapter, int position, HabitCardResponse.HabitItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        HomeHabitHolder.HomeHabitAdapter.onDetailClick(adapter, position, item, view);
    }
}
