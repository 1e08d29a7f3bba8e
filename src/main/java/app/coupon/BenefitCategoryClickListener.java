/*
 * Relays a category row selection to MarketingListFragment.handleCategoryClick, which looks up the
 * category at that index and asks the hosting activity to load it.
 */
package app.coupon;

import com.skt.lib_commonmodule.ui.marketing.adapter.MarketingListAdapter;

public final class BenefitCategoryClickListener implements MarketingListAdapter.MarketingItemListener {
   public final MarketingListFragment fragment;

   public BenefitCategoryClickListener(MarketingListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemSelected(int idx) {
      MarketingListFragment.handleCategoryClick(this.fragment, idx);
   }
}
