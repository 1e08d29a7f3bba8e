/*
 * Loads the notice list once in onCreate and keeps it in one list, which setNotices hands to the
 * adapter. requestNotices shows a loading dialog and calls getNotice. A response goes to
 * showNotices. An error opens a dialog whose retry button asks again and whose other button closes
 * the screen. showNotices refills the list in place and notifies the adapter. When contentId is
 * non-null, it opens the notice with the matching id and then clears contentId. A tap reaches the
 * subclass through onItemClick and onNoticeClicked, and the subclass can pass the notice on with
 * openNextActivity.
 */
package noticebase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.NoticeItem;
import com.skt.lib_commonmodule.network.params.NoticeList;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.childapp.support.PopupHelper;
import ui.notice.NoticeListAdapter;

/**
 * Base screen for the notice list. A notice named by contentId (a push) opens as soon as the list
 * has arrived; a tapped notice goes to the subclass.
 */
public abstract class NoticeListBaseActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

    /** Key of the notice handed to the detail screen. */
    public static final String EXTRA_NOTICE = "NOTICE_DETAIL_DATA";

    /** The notice to open when the list has arrived, or null. */
    protected String contentId;

    private TextView titleText;
    private ListView listView;
    private NoticeListAdapter adapter;
    private final ArrayList<NoticeItem> notices = new ArrayList<>();

    protected abstract void onNoticeClicked(NoticeItem notice);

    /**
     * Writes to titleText, which onCreate looks up, so it must run after onCreate; title is a
     * string resource id.
     */
    protected void setupTitleBar(CommonTitleBar titleBar, int title) {
        titleBar.setItems(1);
        RelativeLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.addView(titleBar);
        titleText.setText(title);
    }

    /**
     * Stores the notice under EXTRA_NOTICE, the key that NoticeBaseActivity.onCreate reads back.
     */
    protected void openNextActivity(Class<?> cls, NoticeItem notice) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(EXTRA_NOTICE, notice);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onNoticeClicked(adapter.getItem(position));
    }

    private void requestNotices() {
        showLoadingDialog();
        new KidzApi(this).getNotice("", new KidzResponseCallback<NoticeList>() {
            @Override
            public void onKidzResponse(NoticeList result) {
                // The loading dialog is closed first on both paths, even when the screen is
                // already finishing.
                dismissLoadingDialog();
                // A response that arrives after the screen began finishing is dropped and no view
                // is touched.
                if (isFinishing()) {
                    return;
                }
                // A null result reaches showNotices as null, which leaves the list empty.
                showNotices(result == null ? null : result.notices);
            }

            @Override
            public void onKidzError(String errMsg, Object data) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                PopupHelper.showErrorDialog(errMsg, NoticeListBaseActivity.this, false, this::onErrorClick);
            }

            private void onErrorClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is compared with the retry button's string id; any other button closes the
                // screen.
                if (which == R.string.popup_alert_network_error_retry) {
                    // Each retry sends the request again with a new loading dialog, and the number
                    // of retries has no limit.
                    requestNotices();
                } else {
                    finish();
                }
            }
        });
    }

    private void showNotices(ArrayList<NoticeItem> list) {
        // Clearing first means a null or failed refill shows an empty list, not the previous
        // notices.
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Example: if contentId is "12" and a notice's mNoticeIdx is "12", that notice opens at
        // once; the loop stops at the first match.
        if (contentId != null) {
            for (NoticeItem notice : notices) {
                if (contentId.equals(notice.mNoticeIdx)) {
                    onNoticeClicked(notice);
                    break;
                }
            }
            // Cleared even when nothing matched, so a later call to showNotices opens no notice by
            // itself.
            contentId = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_notice_list);
        titleText = findViewById(R.id.tvTitle);
        listView = findViewById(R.id.notice_list);
        adapter = new NoticeListAdapter(this);
        adapter.setNotices(notices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Requested after the adapter is attached, so showNotices always has an adapter to notify.
        requestNotices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A notice read on the detail screen loses its new badge.
        adapter.notifyDataSetChanged();
    }
}
