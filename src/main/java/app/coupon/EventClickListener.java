/*
 * Forwards a click to CouponDetailBaseActivity.onEventClick, passing the activity this listener
 * was built with and the clicked view.
 */
package app.coupon;

import android.view.View;

public final class EventClickListener implements View.OnClickListener {

   public final CouponDetailBaseActivity survey;

   public EventClickListener(CouponDetailBaseActivity survey) {
      this.survey = survey;
   }

   @Override
   public final void onClick(View v) {
      CouponDetailBaseActivity.onEventClick(this.survey, v);
   }
}
