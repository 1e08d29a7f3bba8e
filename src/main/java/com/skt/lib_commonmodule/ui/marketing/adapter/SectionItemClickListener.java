/*
 * Click handler that keeps a MarketingDetailAdapter and the row position given at construction,
 * and forwards each click to the static MarketingDetailAdapter.handleDescriptionClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class SectionItemClickListener implements View.OnClickListener {
    public final MarketingDetailAdapter adapter;
    public final int position;

    public SectionItemClickListener(MarketingDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MarketingDetailAdapter.handleDescriptionClick(this.adapter, this.position, view);
    }
}
