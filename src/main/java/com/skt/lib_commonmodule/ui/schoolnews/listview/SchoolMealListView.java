/*
 * Shows a school's meal menu in two RecyclerViews: a header list, and a meal list whose adapter
 * chains the meal entries with a one-item credit footer. setup must run first to inflate the
 * layout and build the adapters; loadSchool then starts network work through KidzApi. If the
 * header has no allergy codes yet, the school's allergy info is fetched first. Otherwise meals for
 * a window around today are fetched, sorted latest first, shown and scrolled to today's entry.
 * Errors show a retry popup that either repeats the same request or finishes the host activity,
 * and a ResultListener hears whether data came back.
 */
package com.skt.lib_commonmodule.ui.schoolnews.listview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.PsnSchoolNewsActivity;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;
import com.skt.lib_commonmodule.ui.schoolnews.SpeedyLinearLayoutManager;
import com.skt.lib_commonmodule.util.DateUtil;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.school.SchoolMealInfo;
import data.AllergyResponse;
import data.MealEntry;
import data.MealServiceResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.FontRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import ui.schoolmeal.MealDetailAdapter;
import ui.schoolmeal.MealHeaderAdapter;
import ui.schoolmeal.SchoolTextAdapter;

import schoollist.DividerItemDecoration;

import util2.MemberManager;
import util2.ZemCrashlyticsLog;

public class SchoolMealListView extends LinearLayout {
    /**
     * Owning activity, null until setup. It is the context for API calls and the loading and error
     * dialogs, and it is finished when a retry popup is declined.
     */
    private PsnSchoolNewsActivity host;
    /**
     * School last passed to loadSchool; both retry paths reuse its ids and codes.
     */
    private ChildProfile school;

    private MealHeaderAdapter headerAdapter;
    private MealDetailAdapter mealAdapter;
    private SchoolTextAdapter footerAdapter;
    private ConcatAdapter concatAdapter;
    private RecyclerView headerList, mealList;

    private DividerItemDecoration dividerDecoration;

    private String date = null;

    private ResultListener resultListener;

    private String tag = "SchoolNewsListView";

    public SchoolMealListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once before loadSchool: it inflates the layout into this view and creates every
     * adapter that loadSchool and the callbacks use.
     */
    public void setup(PsnSchoolNewsActivity host) {
        LayoutInflater.from(getContext()).inflate(LayoutRes.com_school_meal_list_layout, this, true);
        this.host = host;

        mealList = findViewById(ViewIds.rv_mealist);
        headerList = findViewById(ViewIds.rv_mealist_header);

        headerAdapter = new MealHeaderAdapter();
        mealAdapter = new MealDetailAdapter();
        footerAdapter = new SchoolTextAdapter();

        // With view types not isolated, the meal and footer adapters share one view type space and
        // holder pool, so a view type value used by both must mean the same holder type.
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
        concatAdapter = new ConcatAdapter(config, mealAdapter, footerAdapter);

        mealList.setAdapter(concatAdapter);
        headerList.setAdapter(headerAdapter);

        LinearLayoutManager mealListLayoutManager = new SpeedyLinearLayoutManager(host);
        // Reverse layout draws position 0 at the bottom. Because entries are sorted latest first,
        // the newest date sits at the bottom, older ones above it, and the footer, as the last
        // position, at the top.
        mealListLayoutManager.setReverseLayout(true);
        mealListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mealList.setLayoutManager(mealListLayoutManager);

        LinearLayoutManager headerListLayoutManager = new SpeedyLinearLayoutManager(host);
        headerListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headerList.setLayoutManager(headerListLayoutManager);

        // Dividers are added to the meal list only; the header list gets no decoration.
        dividerDecoration = new DividerItemDecoration(getContext(), DrawableRes.psn_listview_divider);
        mealList.addItemDecoration(dividerDecoration);
    }

    public void loadSchool(ChildProfile school) {
        this.school = school;
        headerAdapter.setSchoolId(school.msdSchoolName);
        date = DateUtil.getNowFormatted("yyyyMMdd");
        headerAdapter.setCallback(host.refreshListener);
        // The branch hinges on whether the header adapter already holds allergy codes.
        if (headerAdapter.getAllergyKeys() == null) {
            // No allergy codes yet, so fetch the school's allergy info first; MealInfoCallback
            // handles the reply.
            new KidzApi(host).getSchoolNewsById(school.mId, new MealInfoCallback());
        } else {
            host.showLoadingDialog();
            // Allergy codes known: fetch meals between the dates DateUtil gives for offsets of
            // minus and plus five days, with a loading dialog that MealListCallback dismisses.
            new KidzApi(host).getSchoolMeals(school.mSchoolCode, school.mEducationCode, DateUtil.getDateOffsetDays(-5), DateUtil.getDateOffsetDays(5), new MealListCallback());
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
    /**
     * Handles the allergy info reply. On success it dismisses the loading dialog, calls loadSchool
     * again, and only then gives the returned codes to both adapters.
     */
    class MealInfoCallback extends KidzResponseCallback<AllergyResponse> {
        @Override
        public void onKidzResponse(AllergyResponse response) {
            host.dismissLoadingDialog();
            loadSchool(school);
            if (headerAdapter != null && mealAdapter != null) {
                headerAdapter.setAllergyKeys(response.allergyCodes);
                mealAdapter.setAllergyKeys(response.allergyCodes);
            }

        }

        @Override
        public void onKidzError(String message, Object errorData) {
            host.dismissLoadingDialog();
            // The popup's button is handled by the outer onRetryClick, which repeats the allergy
            // info request.
            SchoolNewsRouter.getInstance(host).showErrorPopup(message, host, true, SchoolMealListView.this::onRetryClick);
        }
        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup is shown only on a live CommonBaseActivity host; otherwise the
            // event is only logged.
            if(host!=null && host instanceof CommonBaseActivity && !host.isFinishing()){
                host.showOverloadErrorPopup();
            }else{
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
            }
        }

    }
    /**
     * The pressed button is identified by the string resource id of its label. The retry label
     * repeats the allergy info request behind a loading dialog; any other button finishes the host
     * activity.
     */
    private void onRetryClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == StringRes.popup_alert_network_error_retry) {
            host.showLoadingDialog();
            new KidzApi(host).getSchoolNewsById(school.mId, new MealInfoCallback());
        } else {
            host.finish();
        }
    }

    /**
     * Handles the meal list reply: it flattens and sorts the entries, fills the adapters and
     * scrolls to today. Errors get a retry popup that repeats the meal request.
     */
    public class MealListCallback extends KidzResponseCallback<MealServiceResponse> {

        @Override
        public void onKidzResponse(MealServiceResponse response) {
            host.dismissLoadingDialog();
            ZemCrashlyticsLog.logDebug(tag,"response=" + response.toString());

            // onResponse fires on every successful reply, including one with no meal data, and in
            // that case it fires before onNoData.
            if (resultListener != null){
                resultListener.onResponse();
            }

            List<MealEntry> mealEntries = new ArrayList<>();
            // The header is extended for parents, for members not of type two, or when non-empty
            // allergy codes are known. Only a type-two non-parent without allergy codes gets it
            // unextended.
            boolean isExtended = host.isParents() || !MemberManager.getInstance(host).isTypeTwo() || (headerAdapter.getAllergyKeys() != null && !headerAdapter.getAllergyKeys().isEmpty());
            headerAdapter.setExtended(isExtended);

            // Rows are read only from the element at index 1 of mealServiceDietInfos, and each row
            // is passed through replaceData before it is kept.
            if (response.mealServiceDietInfos != null) {
                for (int i=0; i<response.mealServiceDietInfos.get(1).rows.size(); i++) {
                    response.mealServiceDietInfos.get(1).rows.get(i).replaceData();
                    mealEntries.add(response.mealServiceDietInfos.get(1).rows.get(i));
                }

                Collections.sort(mealEntries, this::compareMealDates);
                mealAdapter.setMeals(mealEntries);
                // The footer gets one credit text item built from string, dimension, colour and
                // font resources.
                footerAdapter.setItems(new SchoolMealInfo(SchoolMealListView.this.getContext().getString(StringRes.school_new_powered_by_text),
                        SchoolMealListView.this.getContext().getResources().getDimension(DimenRes.dp_12),
                        SchoolMealListView.this.getContext().getColor(ColorResources.color_zem_black_4d000000),
                        FontRes.noto_sans_regular, 17,
                        SchoolMealListView.this.getContext().getResources().getDimensionPixelSize(DimenRes.dp_15),
                        SchoolMealListView.this.getContext().getResources().getDimensionPixelSize(DimenRes.dp_28),
                        0, 0)
                );
            } else {
                // A null info list counts as no data: setMeals is skipped, so the adapters keep
                // their previous contents, yet they are still notified below.
                if (resultListener != null){
                    resultListener.onNoData();
                }
            }

            headerAdapter.notifyDataSetChanged();
            mealAdapter.notifyDataSetChanged();

            // Posted to the main looper so the scroll runs after this callback returns, once the
            // change notifications above are in. With no data the list is empty and nothing
            // scrolls.
            new Handler(Looper.getMainLooper()).post(() -> scrollToToday(mealEntries));
        }

        /**
         * Scrolls so that the first entry whose date string equals DateUtil.getToday() sits at
         * offset 0. If no entry matches, the list stays where it is.
         */
        private void scrollToToday(List<MealEntry> mealEntries) {
            String today = DateUtil.getToday();
            for (int i = 0; i < mealEntries.size(); i++) {
                if (today.equals(mealEntries.get(i).mMLSV_YMD)) {
                    ((LinearLayoutManager) mealList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }

        @Override
        public void onKidzError(String message, Object errorData) {
            host.dismissLoadingDialog();
            ZemCrashlyticsLog.logDebug(tag,"error !!!!!!!!!!!=" + message);
            // The popup uses the inner onRetryClick, so a retry repeats the meal request, not the
            // allergy one.
            SchoolNewsRouter.getInstance(host).showErrorPopup(message, host, true, this::onRetryClick);
        }

        /**
         * Follows the same button rule as the outer onRetryClick, but a retry re-issues the meal
         * request with a fresh window around today and a new MealListCallback.
         */
        private void onRetryClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            if (which == StringRes.popup_alert_network_error_retry) {
                host.showLoadingDialog();
                new KidzApi(host).getSchoolMeals(school.mSchoolCode, school.mEducationCode, DateUtil.getDateOffsetDays(-5), DateUtil.getDateOffsetDays(5), new MealListCallback());
            } else {
                host.finish();
            }
        }

        // Later dates first; within a day dinner, then lunch, then breakfast
        private int compareMealDates(MealEntry arg0, MealEntry arg1) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            int compareResult = 0;
            try {
                // compareTo gives ascending date order, which the branches below flip. For
                // example, when arg0 is the later day, compareTo gives 1, which becomes -1 so arg0
                // sorts first.
                compareResult = format.parse(arg0.mMLSV_YMD).compareTo(format.parse(arg1.mMLSV_YMD));
                // For the same date, entries are ordered by meal type rank, and the same type
                // gives 0.
                if (compareResult == 0) {
                    // The arguments are swapped so that the higher rank sorts first. For example,
                    // arg0 ranked 2 against arg1 ranked 1 gives compare(1, 2) = -1, so arg0 comes
                    // first. Unknown names rank -1 and fall last within their date.
                    compareResult = Integer.compare(mealRank(arg1.mMMEAL_SC_NM), mealRank(arg0.mMMEAL_SC_NM));
                } else if (compareResult > 0) {
                    compareResult = -1;
                } else {
                    compareResult = 1;
                }
            } catch (ParseException e) {
                // An unparsable date leaves compareResult at 0, so the pair counts as equal and
                // the sort carries on.
                ZemCrashlyticsLog.logDebug(tag,"response sort error : " + e);
            }

            return compareResult;
        }

        /**
         * Maps the three known meal names to ranks 2, 1 and 0 for compareMealDates. Any other
         * name, including null, gives -1.
         */
        private int mealRank(String mealName) {
            if ("저녁".equals(mealName)) return 2;
            if ("점심".equals(mealName)) return 1;
            if ("아침".equals(mealName)) return 0;
            return -1;
        }
        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // Shows the popup only while the host is live; otherwise it only logs the event.
            if(host!=null && !host.isFinishing()){
                host.showOverloadErrorPopup();
            }else{
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
            }
        }
    }

    /**
     * Lets the host react to meal results: onResponse fires on every successful reply, and
     * onNoData fires when that reply carried no info list.
     */
    public interface ResultListener {
        void onNoData();

        void onResponse();
    }
}
