/*
 * Turns a click into a ParamsViewHolder.Companion.onCheckChanged call carrying the item listener,
 * the params view holder and the item captured at construction, plus the clicked view.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import android.view.View;

public final class BrowserItemClickListener implements View.OnClickListener {

    public final ItemClickListener listener;

    public final BrowserViewHolder.ParamsViewHolder viewHolder;

    /**
     * Final, so after the holder is bound to another item, a fresh listener is needed or clicks
     * still report this item.
     */
    public final BrowserItem item;

    public BrowserItemClickListener(ItemClickListener itemClickListener, BrowserViewHolder.ParamsViewHolder paramsViewHolder, BrowserItem item) {
        listener = itemClickListener;
        viewHolder = paramsViewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        BrowserViewHolder.ParamsViewHolder.Companion.onCheckChanged(listener, viewHolder, item, view);
    }
}
