/*
 * Turns a click into a ToggleViewHolder.Companion.onCheckChanged call carrying the item listener,
 * the toggle view holder and the item captured at construction, plus the clicked view.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import android.view.View;

public final class BrowserEntryClickListener implements View.OnClickListener {

    public final ItemClickListener listener;

    public final BrowserViewHolder.ToggleViewHolder viewHolder;

    /**
     * Final, so if the holder is bound to a different item, a new listener must be created or
     * clicks still report this item.
     */
    public final BrowserItem item;

    public BrowserEntryClickListener(ItemClickListener listener, BrowserViewHolder.ToggleViewHolder toggleViewHolder, BrowserItem item) {
        this.listener = listener;
        viewHolder = toggleViewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        BrowserViewHolder.ToggleViewHolder.Companion.onCheckChanged(listener, viewHolder, item, view);
    }
}
