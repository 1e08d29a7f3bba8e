/*
 * Captures an adapter and a position, and on click hands both, with the clicked view, to the
 * static HomeHabitAdapter.onPlusClick. The position is fixed at construction and is not read again
 * at click time.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

/**
 * HomeHabitAdapter 의 플러스 버튼 클릭을 전달하는 리스너.
 */
public final class HabitClickListener implements View.OnClickListener {
    public final HomeHabitHolder.HomeHabitAdapter adapter;
    public final int position;

    public HabitClickListener(HomeHabitHolder.HomeHabitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HomeHabitHolder.HomeHabitAdapter.onPlusClick(adapter, position, view);
    }
}
