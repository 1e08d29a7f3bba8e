/*
 * Bridges the detail adapter's item callback to MarketingDetailBaseActivity.handleItemClick,
 * passing the bound activity and the clicked item index through unchanged.
 */
package app.coupon;

import com.skt.lib_commonmodule.ui.marketing.adapter.MarketingDetailAdapter;

/**
 * DetailItemListener.onItemClick() — itemIndex int.
 */
public final class MarketingItemClickListener implements MarketingDetailAdapter.DetailItemListener {
    public final MarketingDetailBaseActivity target;

    public MarketingItemClickListener(MarketingDetailBaseActivity target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(int itemIndex) {
        MarketingDetailBaseActivity.handleItemClick(this.target, itemIndex);
    }
}
