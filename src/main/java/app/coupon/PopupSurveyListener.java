/*
 * Binds a dialog button click to SurveyCallback.onSurveyRetryClick, passing the owner and the
 * SurveyRequest captured at construction along with the dialog and button value.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PopupSurveyListener implements PopupDialog.DialogClickListener {
   public final SurveyCallback owner;
   public final SurveyRequest survey;

   public PopupSurveyListener(SurveyCallback owner, SurveyRequest survey) {
      this.owner = owner;
      this.survey = survey;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SurveyCallback.onSurveyRetryClick(owner, survey, dialog, which);
   }
}
