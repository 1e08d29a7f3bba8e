/*
 * Shows a parent the child link requests still waiting for an answer and those already approved,
 * and sends the parent's answer. onResume posts a reload on the main thread; loadFamilyNews shows
 * the loading dialog and asks for the message box, and applyRequestList rebuilds the shared items
 * list that FamilyNewsAdapter renders, pending requests first. The accept and reject buttons open
 * a confirm dialog whose OK calls sendRelationEdit, and showRelationEditError reports a failed
 * answer and reloads the list. onCreate sets adapter and emptyView, which applyRequestList needs.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.ChildRequestListResponse;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import java.util.ArrayList;

import api.KidzApi;
import app.dialog.TextDialog;
import relation.ParentFamilyNewsClickListener;
import relation.ParentFamilyNewsDialogListener;
import relation.ParentFamilyNewsRunnable;

/**
 * 가족 소식: 자녀 연결(관계) 요청을 수락/거절하고, 수락된 소식을 보여준다.
 */
public class ParentFamilyNewsActivity extends ParentsBaseActivity {

    /** 요청 한 건과, 아직 답하지 않은 요청인지 여부 */
    public static class ParentFamilyNewsItem {
        public final ChildRequestListResponse.ChildRequestItem requestItem;
        /**
         * True for rows from requestList, which get accept and reject buttons, and false for rows
         * from approveList.
         */
        public final boolean pending;

        public ParentFamilyNewsItem(ChildRequestListResponse.ChildRequestItem requestItem, boolean pending) {
            this.requestItem = requestItem;
            this.pending = pending;
        }
    }

    /** 화면에 돌아올 때 목록을 다시 불러온다. */
    public static class FamilyNewsRefreshTask {
        /**
         * Holds the activity so the deferred reload can check whether it is finishing.
         */
        final ParentFamilyNewsActivity activity;

        FamilyNewsRefreshTask(ParentFamilyNewsActivity activity) {
            this.activity = activity;
        }

        public static void refresh(FamilyNewsRefreshTask task) {
            // A reload is skipped once the activity is finishing, so no dialog or request starts
            // for a closing screen.
            if (!task.activity.isFinishing()) {
                loadFamilyNews(task.activity);
            }
        }
    }

    /**
     * Read directly by FamilyNewsAdapter; applyRequestList is the only method here that changes
     * it.
     */
    private final ArrayList<ParentFamilyNewsItem> items = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current callback
     * returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FamilyNewsAdapter adapter;
    private View emptyView;

    // ---- list ----

    static void loadFamilyNews(ParentFamilyNewsActivity owner) {
        // The dialog is shown before the request; FamilyNewsCallback gets this activity to hand
        // the answer on.
        owner.showLoadingDialog();
        new KidzApi(owner).getFamilyMessageBox(new FamilyNewsCallback(owner));
    }

    static void applyRequestList(ParentFamilyNewsActivity owner, ChildRequestListResponse response) {
        // The list is cleared first, so a null response or null lists leave the screen empty with
        // emptyView visible.
        owner.items.clear();
        if (response != null) {
            if (response.requestList != null) {
                // Pending rows come first, then approved ones; for example, 2 requests and 1
                // approval give 3 rows, the first 2 with buttons.
                for (ChildRequestListResponse.ChildRequestItem item : response.requestList) {
                    owner.items.add(new ParentFamilyNewsItem(item, true));
                }
            }
            if (response.approveList != null) {
                for (ChildRequestListResponse.ChildRequestItem item : response.approveList) {
                    owner.items.add(new ParentFamilyNewsItem(item, false));
                }
            }
        }
        // Needs adapter and emptyView from onCreate.
        owner.adapter.notifyDataSetChanged();
        owner.emptyView.setVisibility(owner.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 자녀 목록을 다시 받아 선택된 자녀를 갱신한다 (childId: 새로 연결된 자녀, 없으면 null). */
    static void updateChildSelection(ParentFamilyNewsActivity owner, String childId) {
        // childId goes to ChildListCallback together with the activity.
        new KidzApi(owner).getChildren(new ChildListCallback(owner, childId));
    }

    // ---- accept / reject ----

    private void showConfirm(ParentFamilyNewsItem item, boolean accept) {
        // Cancel and OK buttons; only OK leads to a request, as onNewsPositiveClick and
        // onNewsNegativeClick check.
        TextDialog dialog = new TextDialog(this, R.string.popup_title_text_info,
                new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        // The message is formatted with the parent's and the child's names from the request.
        dialog.setText(getString(accept ? R.string.family_news_accept_message : R.string.family_news_reject_message,
                item.requestItem.parentName, item.requestItem.childName));
        dialog.setClickListener(accept ? new ParentFamilyNewsPositiveListener(this, item)
                : new ParentFamilyNewsNegativeListener(this, item));
        dialog.show();
    }

    private void sendRelationEdit(ParentFamilyNewsItem item, boolean approved) {
        showLoadingDialog();
        // The answer carries the request's child id, parent id and request type with the decision;
        // RelationEditCallback keeps both the row and its request.
        new KidzApi(this).approveRequest(item.requestItem.childId, item.requestItem.parentId, item.requestItem.requestType,
                approved, new RelationEditCallback(this, approved, item, item.requestItem));
    }

    /**
     * Resends the same answer for the same row.
     */
    static void retryRelationEdit(ParentFamilyNewsActivity owner, ParentFamilyNewsItem item, boolean approved) {
        owner.sendRelationEdit(item, approved);
    }

    static void onNewsPositiveClick(ParentFamilyNewsActivity activity, ParentFamilyNewsItem item, DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is compared with the OK button's string resource, so Cancel only closes the
        // dialog.
        if (which == R.string.popup_alert_ok) {
            activity.sendRelationEdit(item, true);
        }
    }

    static void onNewsNegativeClick(ParentFamilyNewsActivity activity, ParentFamilyNewsItem item, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == R.string.popup_alert_ok) {
            activity.sendRelationEdit(item, false);
        }
    }

    static void showRelationEditError(ParentFamilyNewsActivity owner, ChildRequestListResponse.ChildRequestItem requestItem, String errorCode) {
        TextDialog dialog = new TextDialog(owner, R.string.popup_title_text_info, new int[]{R.string.popup_alert_ok});
        // The message names the child and shows the error code.
        dialog.setText(owner.getString(R.string.family_news_edit_error, requestItem.childName, errorCode));
        dialog.setClickListener(new ParentFamilyNewsDialogListener());
        dialog.show();
        // The list is reloaded right away, without waiting for the popup to close, so the rows
        // match the server again.
        loadFamilyNews(owner);
    }

    // ---- clicks ----

    /** 수락 버튼 */
    static void handleItemClick(ParentFamilyNewsActivity activity, ParentFamilyNewsItem item, View view) {
        activity.showConfirm(item, true);
    }

    /** 거절 버튼 */
    static void handleSecondClick(ParentFamilyNewsActivity activity, ParentFamilyNewsItem item, View view) {
        activity.showConfirm(item, false);
    }

    /** 소식 한 줄: 수락된 소식은 홈으로 간다. */
    static void onNewsItemClick(ParentFamilyNewsActivity activity, ParentFamilyNewsItem item, View view) {
        // Pending rows ignore the row click; their buttons act instead.
        if (!item.pending) {
            startMainHome(activity, 0);
        }
    }

    /** 소식이 없을 때의 자녀 등록 버튼 */
    public static void handleClick(ParentFamilyNewsActivity activity, View view) {
        // Only the add-child button is handled; other views are ignored.
        if (view.getId() == R.id.family_news_add_child) {
            activity.startActivity(new Intent(activity, ChildAddPhoneActivity.class));
        }
    }

    public static void handleDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void goBack(ParentFamilyNewsActivity activity) {
        activity.finish();
    }

    // ---- screen ----

    private class FamilyNewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ParentFamilyNewsItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text, visibility and listener below is set again for the
            // current item.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_news, parent, false);
            ParentFamilyNewsItem item = getItem(position);
            ChildRequestListResponse.ChildRequestItem request = item.requestItem;
            ((TextView) v.findViewById(R.id.family_news_text)).setText(getString(
                    item.pending ? R.string.family_news_request_text : R.string.family_news_approved_text,
                    request.parentName, request.childName));
            ((TextView) v.findViewById(R.id.family_news_date)).setText(request.date);
            View accept = v.findViewById(R.id.family_news_accept);
            View reject = v.findViewById(R.id.family_news_reject);
            // Approved rows hide both buttons.
            accept.setVisibility(item.pending ? View.VISIBLE : View.GONE);
            reject.setVisibility(item.pending ? View.VISIBLE : View.GONE);
            accept.setOnClickListener(new FamilyNewsItemClickListener(ParentFamilyNewsActivity.this, item));
            reject.setOnClickListener(new FamilyNewsSecondClickListener(ParentFamilyNewsActivity.this, item));
            // This is the class of that name in this package, not the imported
            // relation.ParentFamilyNewsClickListener that onCreate sets on the add-child button.
            v.setOnClickListener(new com.skt.tjuniorparents.ui.relation.ParentFamilyNewsClickListener(ParentFamilyNewsActivity.this, item));
            return v;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_family_news);

        CommParentTitleBarLayout titleBar = new CommParentTitleBarLayout(this);
        titleBar.setItems(1);
        titleBar.setTitle(R.string.family_news_title);
        ((RelativeLayout) findViewById(R.id.titleLayout)).addView(titleBar);

        adapter = new FamilyNewsAdapter();
        ((ListView) findViewById(R.id.family_news_list)).setAdapter(adapter);
        emptyView = findViewById(R.id.family_news_empty);
        // Uses the imported relation.ParentFamilyNewsClickListener, built with the activity only.
        findViewById(R.id.family_news_add_child).setOnClickListener(new ParentFamilyNewsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting instead of loading inline runs the reload after onResume returns, and it repeats
        // on every return to the screen.
        handler.post(new ParentFamilyNewsRunnable(new FamilyNewsRefreshTask(this)));
    }
}
