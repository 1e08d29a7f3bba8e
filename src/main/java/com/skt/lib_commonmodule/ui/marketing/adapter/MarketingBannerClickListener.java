/*
 * Click handler for a MarketingListAdapter banner image that holds the adapter and the position it
 * was bound at, and forwards each click to MarketingListAdapter.onBannerClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class MarketingBannerClickListener implements View.OnClickListener {
    public final MarketingListAdapter adapter;
    public final int position;

    public MarketingBannerClickListener(MarketingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MarketingListAdapter.onBannerClick(this.adapter, this.position, view);
    }
}
