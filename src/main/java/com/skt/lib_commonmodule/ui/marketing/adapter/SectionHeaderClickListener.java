/*
 * Click handler bound to one MarketingDetailAdapter.DetailExpandViewHolder. On each click it
 * passes that holder, not an adapter and a position, to MarketingDetailAdapter.handleExpandClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class SectionHeaderClickListener implements View.OnClickListener {
    public final MarketingDetailAdapter.DetailExpandViewHolder section;

    public SectionHeaderClickListener(MarketingDetailAdapter.DetailExpandViewHolder section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        MarketingDetailAdapter.handleExpandClick(this.section, view);
    }
}
