/*
 * Shows the relief report home card: onViewCreated finds the summary view, bindData writes one
 * line per report type with its same-day count, and a tap logs an analytics event and opens the
 * relief screen.
 */
package app.homecard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeReliefReportCard;
import com.skt.lib_commonmodule.network.params.homecard.HomeReliefReportSummary;
import com.skt.lib_commonmodule.ui.home.cardholder.BaseCardViewHolder;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.relief.ParentReliefMainActivity;

import analytics.Analytics;

/**
 * Home card of the relief report: today's count per report type. A tap opens the relief report.
 */
public class ReliefReportCard extends BaseCardViewHolder<HomeReliefReportSummary> {

    /**
     * Assigned in onViewCreated, so bindData relies on that having run first.
     */
    private TextView summaryText;

    public ReliefReportCard(View itemView) {
        super(itemView);
        setLayoutResource(R.layout.phm_relief_report_card_layout);
    }

    @Override
    public void onViewCreated(View view) {
        summaryText = view.findViewById(R.id.relief_report_summary);
    }

    @Override
    public void onCardClick(View view) {
        Analytics.logEvent("HM_Card_Relief_Touch");
        view.getContext().startActivity(new Intent(view.getContext(), ParentReliefMainActivity.class));
    }

    @Override
    public void bindData(HomeCardResponse data) {
        StringBuilder sb = new StringBuilder();
        // Any other response type, or an empty summary list, leaves the builder empty, so the
        // no-data message is shown instead.
        if (data instanceof HomeReliefReportCard) {
            for (HomeReliefReportSummary summary : ((HomeReliefReportCard) data).getData().getSummary()) {
                // The separator goes only between entries, so two summaries give two lines with no
                // trailing break.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(itemView.getContext().getString(R.string.relief_report_card_count,
                        summary.getType(), summary.getSameDayCount()));
            }
        }
        summaryText.setText(sb.length() > 0 ? sb.toString() : itemView.getContext().getString(R.string.card_no_data_msg));
    }
}
