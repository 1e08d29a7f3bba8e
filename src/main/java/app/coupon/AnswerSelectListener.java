/*
 * Adapts the terms adapter's detail request by passing its title and URL, with the owning
 * fragment, to EventDetailFragment.onTermsDetailRequest.
 */
package app.coupon;

public final class AnswerSelectListener implements EventTermsAdapter.OnTermsClickListener {
   public final EventDetailFragment owner;

   public AnswerSelectListener(EventDetailFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onDetailRequest(String title, String url) {
      EventDetailFragment.onTermsDetailRequest(owner, title, url);
   }
}
