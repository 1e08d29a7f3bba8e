/*
 * Relays a benefit row click to MarketingListFragment.handleBenefitClick, which takes the coupon
 * at that adapter position and opens it through the hosting activity.
 */
package app.coupon;

import com.skt.lib_commonmodule.ui.marketing.adapter.MarketingBenefitListAdapter;

public final class BenefitItemClickListener implements MarketingBenefitListAdapter.ListItemListener {
   public final MarketingListFragment fragment;

   public BenefitItemClickListener(MarketingListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(int position) {
      MarketingListFragment.handleBenefitClick(this.fragment, position);
   }
}
