/*
 * Handles clicks on the image of an image row in MarketingBenefitListAdapter: it keeps the adapter
 * and the position given at bind time and forwards each click to handleImageClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class MarketingListImageClickListener implements View.OnClickListener {
    public final MarketingBenefitListAdapter adapter;
    public final int position;

    public MarketingListImageClickListener(MarketingBenefitListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MarketingBenefitListAdapter.handleImageClick(this.adapter, this.position, v);
    }
}
