/*
 * Loads the event list from KidzApi each time the fragment resumes and shows the entries in a
 * RecyclerView, or an empty layout when there are none. onViewCreated builds the adapter before
 * onResume starts a request, so the response path can hand items straight to the adapter.
 * ListLoadCallback holds the fragment and writes the response and its list back into it. On a
 * network error it shows a popup whose close button finishes the activity and whose other button
 * retries through requestEvents. Tapping an entry opens EventDetailActivity and closes the host
 * activity.
 */
package app.notification2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.Analytics;
import api.KidzApi;
import app.dialog3.BaseBindingFragment;
import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.BenefitList;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.marketing.EventDetailActivity;
import app.binding.NotificationEventListBinding;
import ui.decor.BottomSpaceDecoration;
import app.scroll.ItemCallback;
import app.scroll.ToggleCallback;
import util2.ZemCrashlyticsLog;
import notification.tab.CardPagerAdapter;
import login.SessionStore;

import java.util.ArrayList;

public class EventListFragment extends BaseBindingFragment<NotificationEventListBinding> implements ItemCallback {
    /**
     * Set in onViewCreated to "3", "2" or "1" from the session's user type.
     */
    private String userType;
    private CardPagerAdapter<CouponInfo> adapter;
    private ArrayList<CouponInfo> items;
    private BenefitList response;
    /**
     * Simple class name captured at construction; used as the tag when an overload error arrives
     * after the activity is gone.
     */
    private final String logTag = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static EventListFragment newInstance(){
        return new EventListFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen("P_AR_EV");

        // Fetches on every resume, so the list is reloaded each time the fragment becomes visible
        // again.
        requestEvents();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        // isTypeOne is checked first, so a session reporting both types gets "3"; any session
        // matching neither falls back to "1".
        if( SessionStore.getInstance(getContext()).isTypeOne() ){
            userType = "3";
        } else if( SessionStore.getInstance(getContext()).isTypeTwo() ){
            userType = "2";
        } else
            userType = "1";

        // Needs binding already inflated, which holds here after super.onViewCreated.
        host.setGnbScrollListener(binding.eventList);
    }

    private void setupRecyclerView(){
        // This fragment is passed as the ItemCallback, so taps on cards come back to
        // onItemSelected.
        adapter = new CardPagerAdapter<>(3000, this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        BottomSpaceDecoration bottomSpaceDecoration = new BottomSpaceDecoration(getContext());
        binding.eventList.setLayoutManager(linearLayout);
        binding.eventList.addItemDecoration(bottomSpaceDecoration);
        binding.eventList.setAdapter(adapter);
    }

    protected void requestEvents() {
        // The loading dialog opened here is dismissed in onKidzResponse or onKidzError.
        commonActivity.showLoadingDialog();
        // A fresh callback bound to this fragment is made per request; a retry from the error
        // popup re-enters here.
        new KidzApi(commonActivity).getNotifications(new ListLoadCallback(this));
    }

    @Override
    public void onItemSelected(Object item, ToggleCallback callback) {
        // The cast relies on the adapter holding only CouponInfo entries, as supplied by
        // onKidzResponse.
        CouponInfo couponInfo = (CouponInfo) item;
        Intent intent = new Intent(commonActivity, EventDetailActivity.class);
        // The whole CouponInfo is passed, with its categoryIdx also sent under its own key.
        intent.putExtra("CONTENT", couponInfo);
        intent.putExtra("CATEGORY", couponInfo.categoryIdx);
        startActivity(intent);
        // The host activity is closed once the detail screen starts, rather than left behind it.
        commonActivity.finish();
    }

    @Override
    protected NotificationEventListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return NotificationEventListBinding.inflate(inflater, container, false);
    }
    /**
     * Static nested class that reaches the fragment only through the explicit reference passed to
     * its constructor.
     */
    static class ListLoadCallback extends KidzResponseCallback<BenefitList> {
        final EventListFragment fragment;

        ListLoadCallback(EventListFragment fragment){
            super();
            this.fragment = fragment;
        }

        /**
         * Static entry point so EventListDialogListener can reach the private handler without
         * holding the fragment.
         */
        public static void dispatchPopupClick(ListLoadCallback callback, DialogInterface dialog, int which) {
            callback.handlePopupClick(dialog, which);
        }

        private void handlePopupClick(DialogInterface dialog, int which) {
            fragment.commonActivity.dismissErrorPopup();
            // The pressed button is identified by its label's string resource id: the close label
            // finishes the activity, and any other value, such as a retry button, requests the
            // list again.
            if (which == R.string.popup_alert_close) {
                fragment.commonActivity.finish();
            } else {
                fragment.requestEvents();
            }
        }

        @Override
        public void onKidzResponse(BenefitList result) {
            fragment.commonActivity.dismissLoadingDialog();
            super.onKidzResponse(result);
            fragment.response = result;
            // The list is taken from the response as is; items and response share the same list.
            fragment.items = fragment.response.mBenefitList;

            // A null or empty list shows emptyLayout and hides the RecyclerView; otherwise the
            // reverse, and the adapter receives the list in both cases, null included.
            if( fragment.items == null || fragment.items.size() == 0) {
                fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                fragment.binding.eventList.setVisibility(View.GONE);
            } else {
                fragment.binding.emptyLayout.setVisibility(View.GONE);
                fragment.binding.eventList.setVisibility(View.VISIBLE);
            }

            fragment.adapter.setItems(fragment.items);
        }

        @Override
        public void onKidzError(String message, Object data) {
            fragment.commonActivity.dismissLoadingDialog();
            // The popup's listener wraps this callback so its buttons return to handlePopupClick.
            fragment.commonActivity.showNetworkErrorPopup(message, new EventListDialogListener(this));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // With no activity or one already finishing, the event is only logged with the
            // fragment's tag and no popup is shown.
            if(fragment.commonActivity == null || fragment.commonActivity.isFinishing()){
                ZemCrashlyticsLog.logInfo(getLogTag(fragment), "TJ_8000000");
                return;
            }
            fragment.commonActivity.showOverloadErrorPopup();
        }
    }

    /**
     * Package-level static accessors let nested and sibling classes read and write the fragment's
     * private state.
     */
    static String getLogTag(EventListFragment fragment) {
        return fragment.logTag;
    }

    static CardPagerAdapter getAdapter(EventListFragment fragment) {
        return fragment.adapter;
    }

    static ArrayList getItems(EventListFragment fragment){
        return fragment.items;
    }

    static BenefitList getResponse(EventListFragment fragment) {
        return fragment.response;
    }

    static void setItems(EventListFragment fragment, ArrayList items) {
        fragment.items = items;
    }

    static void setResponse(EventListFragment fragment,  BenefitList response) {
        fragment.response = response;
    }
}
