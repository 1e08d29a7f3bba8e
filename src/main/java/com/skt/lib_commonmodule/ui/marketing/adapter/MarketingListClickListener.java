/*
 * Stores an adapter and a row position and forwards each click on a text row to
 * MarketingBenefitListAdapter.handleItemClick, which reports that position to the adapter's
 * listener.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class MarketingListClickListener implements View.OnClickListener {
    public final MarketingBenefitListAdapter adapter;
    public final int position;

    public MarketingListClickListener(MarketingBenefitListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MarketingBenefitListAdapter.handleItemClick(this.adapter, this.position, v);
    }
}
