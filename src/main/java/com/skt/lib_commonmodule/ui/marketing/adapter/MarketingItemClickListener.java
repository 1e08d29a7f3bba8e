/*
 * Click handler for a MarketingListAdapter text row that holds the adapter and the bound position,
 * and forwards each click to MarketingListAdapter.onItemClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class MarketingItemClickListener implements View.OnClickListener {
    public final MarketingListAdapter adapter;
    public final int position;

    public MarketingItemClickListener(MarketingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MarketingListAdapter.onItemClick(this.adapter, this.position, view);
    }
}
