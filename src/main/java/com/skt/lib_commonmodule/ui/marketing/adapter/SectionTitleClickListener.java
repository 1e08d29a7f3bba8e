/*
 * Click handler carrying a MarketingDetailAdapter and a row position fixed at construction, and
 * forwarding every click to the static MarketingDetailAdapter.handleTitleClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class SectionTitleClickListener implements View.OnClickListener {
    public final MarketingDetailAdapter adapter;
    public final int position;

    public SectionTitleClickListener(MarketingDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MarketingDetailAdapter.handleTitleClick(this.adapter, this.position, view);
    }
}
