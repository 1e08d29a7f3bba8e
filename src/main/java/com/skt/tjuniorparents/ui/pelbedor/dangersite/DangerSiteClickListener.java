/*
 * Routes a click into DangerSiteViewHolder.onItemClicked with the item listener and the
 * ReliefWebItem captured at construction, plus the clicked view.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import android.view.View;
import util2.ReliefWebItem;

public final class DangerSiteClickListener implements View.OnClickListener {

    public final ItemClickListener listener;

    /**
     * Final, so if the view is reused for another item, a new listener must be set or clicks still
     * report this item.
     */
    public final ReliefWebItem item;

    public DangerSiteClickListener(ItemClickListener listener, ReliefWebItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        DangerSiteViewHolder.onItemClicked(listener, item, view);
    }
}
