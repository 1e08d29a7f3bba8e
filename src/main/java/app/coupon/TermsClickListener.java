/*
 * Forwards a click to EventTermsAdapter.onTermsInfoClick with the adapter and the SurveyTerm fixed
 * at construction, so each instance stays tied to one term.
 */
package app.coupon;

import android.view.View;

import com.skt.lib_commonmodule.network.params.SurveyData;

public final class TermsClickListener implements View.OnClickListener {

   public final EventTermsAdapter adapter;

   public final SurveyData.SurveyTerm term;

   public TermsClickListener(EventTermsAdapter adapter, SurveyData.SurveyTerm term) {
      this.adapter = adapter;
      this.term = term;
   }

   @Override
   public final void onClick(View v) {
      EventTermsAdapter.onTermsInfoClick(this.adapter, this.term, v);
   }
}
