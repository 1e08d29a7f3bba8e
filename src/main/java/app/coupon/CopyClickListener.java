/*
 * Forwards a click to CouponDetailBaseActivity.onCopyClick, passing the activity this listener was
 * built with and the clicked view.
 */
package app.coupon;

import android.view.View;

public final class CopyClickListener implements View.OnClickListener {

   public final CouponDetailBaseActivity survey;

   public CopyClickListener(CouponDetailBaseActivity survey) {
      this.survey = survey;
   }

   @Override
   public final void onClick(View v) {
      CouponDetailBaseActivity.onCopyClick(this.survey, v);
   }
}
