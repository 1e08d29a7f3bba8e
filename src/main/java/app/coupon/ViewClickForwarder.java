/*
 * Forwards every view click, with the clicked view, to EventDetailFragment.forwardOnClick for its
 * owning fragment.
 */
package app.coupon;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
   public final EventDetailFragment owner;

   public ViewClickForwarder(EventDetailFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      EventDetailFragment.forwardOnClick(this.owner, view);
   }
}
