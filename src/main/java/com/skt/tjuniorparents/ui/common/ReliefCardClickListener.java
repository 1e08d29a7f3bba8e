/*
 * Click listener that passes each click, with the clicked view, to
 * ReliefReportValueCardLayout.onCardClick for the card it was created with.
 */
package com.skt.tjuniorparents.ui.common;

import android.view.View;

public final class ReliefCardClickListener implements View.OnClickListener {
    public final ReliefReportValueCardLayout reliefCard;

    public ReliefCardClickListener(ReliefReportValueCardLayout reliefCard) {
        this.reliefCard = reliefCard;
    }

    @Override
    public final void onClick(View view) {
        ReliefReportValueCardLayout.onCardClick(reliefCard, view);
    }
}
