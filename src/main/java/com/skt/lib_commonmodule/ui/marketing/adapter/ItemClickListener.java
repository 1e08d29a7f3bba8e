/*
 * Click handler for a DigitalListAdapter header row that keeps the adapter and the bound position,
 * and forwards each click to DigitalListAdapter.onItemClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final DigitalListAdapter adapter;
    public final int position;

    public ItemClickListener(DigitalListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DigitalListAdapter.onItemClick(this.adapter, this.position, view);
    }
}
