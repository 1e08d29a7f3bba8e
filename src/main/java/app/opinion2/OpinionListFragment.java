/*
 * Shows a paged list of opinions, each page requested with a registration date. refresh clears the
 * items and starts from the current server time. When scrolling stops at the end, the next page is
 * requested with the date of the last shown item. onResponse records the server's total count and
 * appends items through appendOpinions, or shows the empty layout. The detail activity class and
 * an optional start intent are held statically; when the activity is created they go to the
 * adapter and to startActivityForResult.
 */
package app.opinion2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.PopupDialog;
import app.opinion.OpinionListAdapter;
import app.res.LayoutRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.OpinionItem;
import com.skt.lib_commonmodule.network.params.OpinionList;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableListView;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;

public class OpinionListFragment
        extends OpinionBaseFragment
        implements OpinionBaseFragment.ListHost {

    /**
     * These fields are static, so the values from the latest newInstance call apply to every
     * instance of this class.
     */
    static protected Class targetClass;
    static protected Intent targetIntent;

    protected OpinionListAdapter adapter;
    private int viewType;
    /**
     * Total reported by the server, compared with the row count to decide whether more pages
     * exist.
     */
    private int totalCount = 0;


    public static OpinionListFragment newInstance(Class detailActivity, Intent targetIntent) {

        OpinionListFragment fragment = new OpinionListFragment();
        // The arguments bundle is empty, so the viewType read in onCreate is 0.
        fragment.setArguments(new Bundle());
        targetClass = detailActivity;
        OpinionListFragment.targetIntent = targetIntent;
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewType = this.getArguments().getInt("viewType");
        items = new ArrayList<Object>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(LayoutRes.opinion_list_fragment, container, false);
        listView = (ObservableListView) layout.findViewById(ViewIds.opinion_list);
        emptyLayout = (LinearLayout) layout.findViewById(ViewIds.empty_layout);
        emptyText = (TextView) layout.findViewById(ViewIds.empty_text);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (view == null)
                    return;

                switch (scrollState) {
                    case SCROLL_STATE_IDLE : // 스크롤이 이동하지 않을때의 이벤트(즉 스크롤이 멈추었을때).
                        int count = view.getCount();
                        int total = totalCount;
                        if (count <= 0)
                            return;

                        int lastPosition = view.getLastVisiblePosition();

                        // Pages only when the last row is visible and the server total exceeds the
                        // rows held. For example, with 20 rows, lastPosition 19 and total 35, it
                        // loads the page keyed by row 19's registration date; with total 20 it
                        // stops.
                        if (lastPosition >= count - 1 && total > count) {
                            lastRegDate = ((OpinionItem) items.get(lastPosition)).mRegDate;
                            loadPage(lastRegDate);
                        }
                        break;
                }
            }
        });

        // 날짜 값을 설정한다.

        if (StringUtil.isNullOrBlank(baseDate))
            baseDate = DateUtil.formatMillisWithMs(DateTimeUtils.getServerTimeOffset(activity));
        // lastRegDate starts at baseDate, so a retry before any paging reloads the first page.
        lastRegDate = baseDate;

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the fragment is marked visible to the user, reloading from the
        // first page on each resume.
        if (getUserVisibleHint())
            refresh();
    }

    @Override
    protected void onResponse(Object result) {

        if (result == null)
            return;

        // The result is taken to be an OpinionList. mTotalCount must parse as an integer, or
        // Integer.valueOf throws NumberFormatException.
        OpinionList opinionList = (OpinionList) result;

        ArrayList<OpinionItem> opinionItems = opinionList.mOpinionList;

        if (opinionItems != null && opinionItems.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            totalCount = Integer.valueOf(opinionList.mTotalCount);
            appendOpinions(opinionList.mOpinionList);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onError(String errorCode) {
        if (activity == null)
            return;
        activity.showNetworkErrorPopup(errorCode, new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The retry button, identified by its string resource id, reloads the page at
                // lastRegDate; any other button closes the activity.
                if (which == app.res.StringRes.popup_alert_network_error_retry)
                    loadPage(lastRegDate);
                else
                    activity.finish();
            }
        });
    }

    public void refresh() {
        // Items are cleared before the request, so the first page fills them through the
        // empty-list branch of appendOpinions.
        items.clear();
        baseDate = DateUtil.formatMillisWithMs(DateTimeUtils.getServerTimeOffset(activity));
        loadPage(baseDate);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new OpinionListAdapter(activity, 0, items, viewType, this);

        adapter.detailActivity = targetClass;

        listView.setAdapter(adapter);
        // the fragment itself is handed to the adapter as its list host
        adapter.setClickListener(this);

        // start the intent passed to newInstance, if any
        if(targetIntent != null) {
            // Request code 2 identifies the result of this started activity.
            startActivityForResult(targetIntent, 2);
        }
    }

    private void appendOpinions(ArrayList<OpinionItem> items2) {

        if (items2 != null) {

            if (items == null)
                items = new ArrayList<Object>();

            // An empty list takes the whole page as it is. Otherwise each incoming item is
            // compared only with the current last item and skipped when their mIdx match; for
            // example, held items ending in 7 and a page of 7, 6, 5 add 6 and 5.
            if (items != null && items.size() <= 0) {

                for (int i = 0; i < items2.size(); i++) {

                    items.add(items2.get(i));
                }

            } else {

                for (int i = 0; i < items2.size(); i++) {

                    int lastPosition = items.size() - 1;

                    if (!((OpinionItem) items.get(lastPosition)).mIdx.equals(
                        (items2.get(i)).mIdx))
                        items.add(items2.get(i));
                }
            }
        }

        // Runs even when the page is null, so the adapter redraws after every call.
        adapter.notifyDataSetChanged();
    }


}
