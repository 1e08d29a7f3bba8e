/*
 * Shows one benefit item, a CouponInfo passed in the arguments, and carries out its action when
 * the confirm button is pressed. onAttach reads the item, onCreateView pushes a screen id onto the
 * host's screenStack, and onViewCreated sets the started and notEnded flags from the item's dates
 * before filling the title, period, remaining count, image, terms list and button. A confirm click
 * runs through onConfirmClick and handleConfirmClick into dispatchAction, which sorts the type
 * code into coupon, event and survey groups and calls the host EventDetailActivity2. The terms
 * adapter built during view setup is read again on that click path.
 */
package app.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.network.params.SurveyData;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import analytics.Analytics;
import analytics.AnalyticsHelper;
import api.ImageLoader;
import app.binding.EventDetailBinding;
import app.res.StringRes;
import app.toast.UiHelper;
import util2.ZemCrashlyticsLog;

public class EventDetailFragment extends Fragment {

    // 이벤트 타입 코드
    public static String TYPE_CODE_4 = "B004";
    public static String TYPE_CODE_5 = "B005";
    public static String TYPE_CODE_6 = "B006";
    public static String TYPE_CODE_7 = "B007";
    public static String TYPE_CODE_8 = "B008";

    public static String TYPE_CODE_1 = "B001";
    public static String TYPE_CODE_2 = "B002";
    public static String TYPE_CODE_3 = "B003";

    /**
     * Set by checkPeriod: true when now is at or before the end date, and always true when the end
     * date is blank.
     */
    boolean notEnded;
    /**
     * Set by checkPeriod: true once now is at or after the start date; it is also handed to the
     * terms adapter and to SurveyFragment.
     */
    boolean started;

    private EventDetailBinding binding;
    /**
     * Read from the arguments in onAttach; every later step dereferences it and its mDetail, so
     * the fragment must be created through newInstance.
     */
    private CouponInfo itemType8;

    /**
     * Created only in setupTermsList, so it stays null when the item has no terms or has a survey
     * code. dispatchAction uses it for coupon codes with terms, which always reach setupTermsList
     * because no coupon code is also a survey code.
     */
    private EventTermsAdapter adapter;
    private EventDetailActivity2 host;

    // 약관 리스너에서 호출
    public static void onTermsDetailRequest(EventDetailFragment fragment, String title, String data) {
        fragment.showTerms(title, data);
    }

    // 확인 버튼 리스너에서 호출
    public static void onConfirmClick(EventDetailFragment fragment, View view) {
        fragment.handleConfirmClick(view);
    }

    public static EventDetailFragment newInstance(CouponInfo item) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onAttach.
        args.putSerializable("benefitItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            itemType8 = (CouponInfo)getArguments().getSerializable("benefitItem");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = EventDetailBinding.inflate(inflater, container, false);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        host = (EventDetailActivity2)getActivity();

        // This runs on every view creation, not once per fragment instance.
        host.screenStack.add("P_EV_03_" + itemType8.mIdx);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.eventTitle.setText(itemType8.mTitle);

        // Now is formatted in the same yyyyMMddHHmmss pattern as the item's dates, so checkPeriod
        // can parse all three with one format.
        String formattedNow = DateTimeUtils.formatNow("yyyyMMddHHmmss");

        String startPeriod = itemType8.mStartDate;
        // A blank end date becomes empty, which checkPeriod treats as a period with no end.
        String endPeriod = StringUtil.isNullOrBlank(itemType8.mEndDate) ? "" : itemType8.mEndDate;
        checkPeriod(startPeriod, endPeriod, formattedNow);

        // 종료 처리
        if (isLimitedType(itemType8.mType)) {
            // Limited codes (B001, B005, B007) are judged by dates only. B001 is also a coupon
            // code, but it never reaches the remaining-count check below because this branch is
            // tested first.
            if (!started) {
                binding.confirmButton.setEnabled(false);
            }

            if (!notEnded) {
                binding.endImage.setVisibility(View.VISIBLE);
                binding.confirmButton.setEnabled(false);
            }
        } else if (isCouponType(itemType8.mType)) {
            // Coupon codes B002 to B004 count as ended when the remaining count is zero or below,
            // whatever the dates.
            if (itemType8.mDetail.coupon.remain <= 0) {
                binding.endImage.setVisibility(View.VISIBLE);
                binding.confirmButton.setEnabled(false);
            } else {
                binding.endImage.setVisibility(View.GONE);
            }
        } else {
            // Every other code, including B006, B008 and unknown codes, follows the same date
            // rules as the limited branch.
            if (!started) {
                binding.confirmButton.setEnabled(false);
            }

            if (!notEnded) {
                binding.endImage.setVisibility(View.VISIBLE);
                binding.confirmButton.setEnabled(false);
            }
        }

        // With no end date, the text reads "start ~ " with nothing after the tilde.
        String start = DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", itemType8.mStartDate, "yyyy.MM.dd");
        String end = StringUtil.isNullOrBlank(itemType8.mEndDate) ?
                "" :
                DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", itemType8.mEndDate, "yyyy.MM.dd");
        String period = start + " ~ " + end;
        binding.remainDateText.setText("진행 기간 : " + period);

        // 쿠폰이면서 선착순일경우
        if (isCouponType(itemType8.mType) && isLimitedType(itemType8.mType)) {
            // B001 is the only code that is both a coupon code and a limited code, so the
            // remaining count is shown for B001 alone.
            binding.couponRemainText.setText("남은 쿠폰 수 : " + itemType8.mDetail.coupon.remain + "개");
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            binding.couponRemainText.setVisibility(View.INVISIBLE);
        }

        if (itemType8.mDetail.mImage != null) {
            ImageLoader.getInstance(host).loadPlainImage(binding.eventImage, itemType8.mDetail.mImage);
            binding.eventImage.setRadius(10);
        } else {
            binding.eventImage.setVisibility(View.GONE);
        }

        // Survey codes never show terms here, even when the item has them.
        if (itemType8.mDetail.terms != null && !isSurveyType(itemType8.mType)) {
            // The footer row is added to the item's own list, not to a copy.
            ArrayList<SurveyData.SurveyTerm> terms = appendFooter(itemType8.mDetail.terms);
            setupTermsList(terms);
        } else {
            binding.termsTitle.setVisibility(View.GONE);
        }
        binding.confirmButton.setText(itemType8.mDetail.mButton);

        binding.confirmButton.setOnClickListener(clickedView -> onConfirmClick(this, clickedView));
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_category", itemType8.categoryTitle);
        params.put("event_name", itemType8.mTitle);
        // This event is sent each time the view is created.
        AnalyticsHelper.sendEvent("click_event", params);
    }

    private void handleConfirmClick(View view) {
        // An item already joined (eventYn "1") only shows a toast, and nothing is dispatched.
        if ("1".equals(itemType8.mDetail.eventYn)) {
            UiHelper.showShortToast(host, host.getString(StringRes.event_participated));
            return;
        }
        dispatchAction(itemType8.mType);
    }

    /**
     * Both bounds are inclusive: compareTo returns 0 when now equals the start or the end, which
     * counts as started and not ended. A parse failure is caught before either flag is assigned,
     * so both keep their old values. On a fresh fragment that leaves the button disabled and,
     * except for coupon codes B002 to B004, the end image shown.
     */
    private void checkPeriod(String mStartDate, String mEndDate, String nowDate) {
        try {
            //Date 파싱 (String -> Date)
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date startDate;
            Date endDate;
            Date today;
            int startCompareTime = 0;
            int endCompareTime = 0;

            if (!StringUtil.isNullOrBlank(mEndDate)) {
                startDate = dateFormat.parse(mStartDate);
                today = dateFormat.parse(nowDate);
                endDate = dateFormat.parse(mEndDate);

                startCompareTime = today.compareTo(startDate);
                endCompareTime = endDate.compareTo(today);

                started = startCompareTime >= 0;
                notEnded = endCompareTime >= 0;

                ZemCrashlyticsLog.logDebug("TEST_LOG", "startCompareTime = " + startCompareTime);
                ZemCrashlyticsLog.logDebug("TEST_LOG", "endCompareTime = " + endCompareTime);
            } else {
                startDate = dateFormat.parse(mStartDate);
                today = dateFormat.parse(nowDate);
                startCompareTime = today.compareTo(startDate);
                started = startCompareTime >= 0;
                notEnded = true;

                ZemCrashlyticsLog.logDebug("TEST_LOG", "startCompareTime = " + startCompareTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the list in place and returns the same instance. An empty list is returned as it is;
     * otherwise its last item needs a non-null idx.
     */
    private ArrayList<SurveyData.SurveyTerm> appendFooter(ArrayList<SurveyData.SurveyTerm> terms) {

        SurveyData surveyData = new SurveyData();
        SurveyData.SurveyTerm surveyTerm = surveyData.new SurveyTerm(); // 푸터용
        ArrayList<SurveyData.SurveyTerm> decoratedTerms = terms;
        // The footer is added only when the list does not already end in one, so a second view
        // creation for the same item adds no second footer.
        if (!decoratedTerms.isEmpty() && !decoratedTerms.get(decoratedTerms.size() - 1).idx.equals("footer")) {
            surveyTerm.idx = "footer";
            decoratedTerms.add(surveyTerm);
        }
        return decoratedTerms;
    }

    // 타입 쿠폰 타입
    private boolean isCouponType(String type) {
        // Like the other type checks, this calls equals on the type, so a null type throws
        // NullPointerException. The groups overlap: B001 is both coupon and limited, B005 both
        // event and limited, and B007 both survey and limited.
        return type.equals(TYPE_CODE_1) ||
                type.equals(TYPE_CODE_2) ||
                type.equals(TYPE_CODE_3) ||
                type.equals(TYPE_CODE_4);
    }

    // 타입 이벤트
    private boolean isEventType(String type) {
        return type.equals(TYPE_CODE_5) || type.equals(TYPE_CODE_6);
    }

    // 타입 선택한 데이터중 선착순 일경우
    private boolean isLimitedType(String type) {
        return type.equals(TYPE_CODE_1) || type.equals(TYPE_CODE_5) || type.equals(TYPE_CODE_7);
    }

    private boolean isSurveyType(String type) {
        return type.equals(TYPE_CODE_7) || type.equals(TYPE_CODE_8);
    }

    private void dispatchAction(String mType) {

        // Signed-in users of coupon and survey codes are handed to the host here and skip
        // everything below, so the coupon and survey branches further down run only for signed-out
        // users.
        if (host.isLoggedIn() && (isCouponType(mType) || isSurveyType(mType))) {
            host.onContentReady(itemType8, itemType8.categoryIdx);
            return;
        }
        if (isEventType(mType)) {
            // A blank loginNeedYn reads as "0", so the event falls through to the landing branch
            // below even for a signed-in user.
            String loginNeed = StringUtil.isNullOrBlank(itemType8.mDetail.landing.loginNeedYn) ? "0" : itemType8.mDetail.landing.loginNeedYn;
            if (host.isLoggedIn() && loginNeed.equals("1")) {
                host.onContentReady(itemType8, itemType8.categoryIdx);
                return;
            }
        }

        if (isCouponType(mType)) {
            String idx = itemType8.mIdx;

            // 쿠폰 발급의 경우
            // 약관이 필요한 경우 구분
            if (itemType8.mDetail.terms != null) {
                // 약관 체크
                if (adapter.isMandatoryChecked()) {
                    // The request goes out only after every mandatory term is checked, and it
                    // carries the adapter's selectable states.
                    host.requestParticipate(idx, adapter.getSelectableStates());
                } else {
                    ZemCrashlyticsLog.logDebug("EventDetailFragment", "mandatory miss");
                    Toast.makeText(getActivity(), "필수 약관에 동의해주세요.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // An item without terms requests the coupon directly, with no check.
                host.requestCoupon(idx);
            }
        } else if (isEventType(mType)) {

            // Tracking runs before the landing type is checked, so it fires even when the type is
            // neither T001 nor T002 and nothing opens.
            Analytics.track("EV_Apply_Click_" + itemType8.mIdx);
            HashMap<String, Object> params = new HashMap<>();
            params.put("event_category", itemType8.categoryTitle);
            params.put("event_name", itemType8.mTitle);
            AnalyticsHelper.sendEvent("register_event_complete", params);

            SurveyData.LandingData detailInfo = itemType8.mDetail.landing;
            if (detailInfo.type.equals("T001")) {
                // T001 opens the URL outside the app through an ACTION_VIEW intent, while T002
                // opens it in the app in a WebPageFragment.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(detailInfo.url));
                startActivity(intent);
            } else if (detailInfo.type.equals("T002")) {
                host.showFragment(WebPageFragment.newInstance(itemType8.mTitle, detailInfo.url, detailInfo.type), true, "landing");
            }
        } else if (isSurveyType(mType)) {
            // The survey receives the started flag from checkPeriod; its screen id is pushed after
            // the fragment is shown, and then the host records the current screen.
            SurveyFragment surveyFragment = SurveyFragment.newInstance(itemType8, started);
            host.showFragment(surveyFragment, true, "survey");
            host.screenStack.add("P_EV_04_" + itemType8.mIdx);
            host.trackCurrentScreen();
        }

    }
    /**
     * Returns false whenever there is no adapter or the item has no terms; otherwise it returns
     * the adapter's hasChangedSelection.
     */
    public boolean isTermsAgreed() {
        ArrayList<SurveyData.SurveyTerm> terms = itemType8.mDetail.terms;
        if (adapter == null || terms == null)
            return false;
        return adapter.hasChangedSelection();
    }

    private void showTerms(String title, String data) {
        // Term text opens in the app with no landing type, under the "eventTerms" tag.
        host.showFragment(WebPageFragment.newInstance(title, data, null), true, "eventTerms");
    }

    /**
     * Gives the list a fixed height equal to the total of every row measured up front plus one
     * divider per row, so all terms show at once without the list scrolling.
     */
    private void setupTermsList(ArrayList<SurveyData.SurveyTerm> terms) {
        // The adapter receives the started flag and a listener built around this fragment.
        adapter = new EventTermsAdapter(terms, started, new AnswerSelectListener(this));
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, binding.termsList);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = binding.termsList.getLayoutParams();
        // The divider is counted once per row, not once per gap. For example, three rows of 100 px
        // with a 2 px divider give 300 + 3 × 2 = 306 px.
        params.height = totalHeight + (binding.termsList.getDividerHeight() * (adapter.getCount()));
        binding.termsList.setLayoutParams(params);
        binding.termsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
