/*
 * Forwards a click to CouponDetailBaseActivity.onLandingClick, passing the activity this listener
 * was built with and the clicked view.
 */
package app.coupon;

import android.view.View;

public final class LandingClickListener implements View.OnClickListener {

   public final CouponDetailBaseActivity survey;

   public LandingClickListener(CouponDetailBaseActivity survey) {
      this.survey = survey;
   }

   @Override
   public final void onClick(View v) {
      CouponDetailBaseActivity.onLandingClick(this.survey, v);
   }
}
