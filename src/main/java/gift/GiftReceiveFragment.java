/*
 * Received-gifts tab of the gift home. It sets the home type "T003" and the spinner labels, adds
 * an empty-state view and a month selector row, and re-queries the list from page 1 whenever the
 * filter or month changes. The spinner picks a filter code; only position 2 shows the month row
 * and sends the month as filterParam. The month buttons step cardMonth through DateUtil and
 * re-issue the same request with the new yyyyMM value.
 */
package gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;

import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;

import java.util.ArrayList;

import app.res.DrawableRes;
import app.res.ResourceArrays;
import app.res.StringRes;
import app.res.ViewIds;

public abstract class GiftReceiveFragment extends GiftHomeBaseFragment{

    private LinearLayout cardMonthLayout;
    /**
     * Held in yyyyMMddHHmmss form; substring(0,6) yields the yyyyMM value sent as filterParam.
     */
    private String cardMonth;  //조회 월

    public static void onPreviousMonthClick(GiftReceiveFragment fragment, TextView cardMonthText, View view) {
        fragment.movePreviousMonth(cardMonthText, view);
    }

    /**
     * Steps cardMonth through DateUtil.getPreviousMonth, updates the label and filter, and clears
     * the cursor so results restart at page 1.
     */
    private void moveNextMonth(TextView cardMonthText, View view) {
        cardMonth = DateUtil.getPreviousMonth(cardMonth);
        cardMonthText.setText(DateUtil.formatDate(cardMonth, "yyyy\ub144 MM\uc6d4"));
        filterParam = cardMonth.substring(0,6);

        cursor = null;
        requestApi(1, categoryId, "T003", filterCode, filterParam, null);

    }

    /**
     * Steps cardMonth through DateUtil.getNextMonth, then refreshes the label and re-requests page
     * 1 with the new month.
     */
    private void movePreviousMonth(TextView cardMonthText, View view) {
        cardMonth = DateUtil.getNextMonth(cardMonth);
        cardMonthText.setText(DateUtil.formatDate(cardMonth, "yyyy\ub144 MM\uc6d4"));
        filterParam = cardMonth.substring(0,6);

        cursor = null;
        requestApi(1, categoryId, "T003", filterCode, filterParam, null);
    }

    public static void onNextMonthClick(GiftReceiveFragment fragment, TextView cardMonthText, View view) {
        fragment.moveNextMonth(cardMonthText, view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gifts = new ArrayList<>();
        homeType = "T003";
        filterLabels = getResources().getStringArray(ResourceArrays.gift_home_receive); //스피너 선택 항목
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Empty View 설정
        emptyView.findViewById(ViewIds.emptyImage).setBackgroundResource(DrawableRes.pc_img_ps_receive);
        ((TextView) emptyView.findViewById(ViewIds.emptyText)).setText(StringRes.gift_home_empty_receive_message);

        cardMonthLayout = (LinearLayout) v.findViewById(ViewIds.giftCardMonthLL);

        // Starts at the server-adjusted current time; the month buttons move from here.
        cardMonth = DateTimeUtils.formatServerTime(activity, "yyyyMMddHHmmss");

        TextView cardMonthText = (TextView) v.findViewById(ViewIds.giftCardMonthText);
        cardMonthText.setText(DateUtil.formatDate(cardMonth, "yyyy\ub144 MM\uc6d4"));

        ((ImageView) v.findViewById(ViewIds.giftCardMonthPrevious)).setOnClickListener(new CardClickListener(this, cardMonthText));
        ((ImageView) v.findViewById(ViewIds.giftCardMonthNext)).setOnClickListener(new CardActionClickListener(this, cardMonthText));

        return v;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        super.onItemClick(view, position, item);
        Analytics.logEvent("PS_Detail_FIN_Touch");
    }

    /**
     * Position 0 uses F001, 1 uses F005, and 2 uses F006 with the month filter and visible month
     * row. Any other position keeps F001 with no month. The cursor is cleared so the list reloads
     * from page 1.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterParam = null;

        filterCode = "F001";

        if (position == 0) {
            cardMonthLayout.setVisibility(View.GONE);
        } else if (position == 1) {
            filterCode = "F005";
            cardMonthLayout.setVisibility(View.GONE);
        } else if (position == 2) {
            filterCode = "F006";
            filterParam = cardMonth.substring(0,6);
            cardMonthLayout.setVisibility(View.VISIBLE);
        }

        cursor = null;

        requestApi(1, categoryId, "T003", filterCode, filterParam, null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
