/*
 * Covers the notice list and detail screens. The list loads from a fake server, a row click starts
 * NoticeDetailActivity with the NoticeItem, and returning to the list clears that notice's new
 * badge. The detail screen hides a missing upper image and links the lower one to a web page. A
 * stopped server must raise the closable error dialog.
 */
package com.skt.tjuniorparents.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.NoticeItem;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.TextDialog;
import noticebase.NoticeListBaseActivity;

/** Notices: the operator's list from the server, a notice's detail and its new badge, the error dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoticeMainActivityTest {
    /**
     * Two notices; only n2 carries a second image with rendingType2 and rendingCode2, and the
     * lower image's link must be built from those fields. Its image host does not answer, so the
     * picture never loads.
     */
    private static final String NOTICES = "{\"service\":{\"notice\":["
            + "{\"idx\":\"n1\",\"title\":\"Service hours\",\"content\":\"<p>Open</p>\",\"regDate\":\"2026.12.01\"},"
            + "{\"idx\":\"n2\",\"title\":\"New habit cards\",\"content\":\"<p>Try them</p>\",\"regDate\":\"2026.12.10\","
            + "\"image2\":\"http://127.0.0.1:1/banner.png\",\"rendingType2\":\"R002\",\"rendingCode2\":\"https://example.org/habit\"}]}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Asks the adapter for a fresh row view, so the badge reflects the adapter's current data even
     * for rows that are not laid out on screen.
     */
    private static View badge(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.notice_group_new_badge);
    }

    @Test
    public void listsTheNoticesAndOpensOneWhichThenLosesItsNewBadge() throws Exception {
        parent = new SignedInParent(NOTICES);
        ActivityController<NoticeMainActivity> controller = Robolectric.buildActivity(NoticeMainActivity.class,
                new Intent(parent.app, NoticeMainActivity.class)).setup();
        NoticeMainActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.notice_list);
        // Both notices must reach the adapter before any row is inspected.
        assertTrue(SignedInParent.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("New habit cards", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.notice_title)).getText().toString());
        assertEquals(View.VISIBLE, badge(list, 1).getVisibility());

        // Position 1 and id 1 select n2, the notice that carries the badge being checked and the
        // lower image.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n2", ((NoticeItem) next.getSerializableExtra(NoticeListBaseActivity.EXTRA_NOTICE)).mNoticeIdx);
        // Pausing and resuming stands in for returning from the detail screen. Afterwards only the
        // opened n2 loses its badge (INVISIBLE), while n1 keeps its badge.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, badge(list, 1).getVisibility());
        assertEquals(View.VISIBLE, badge(list, 0).getVisibility());

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, next).setup().get();
        assertEquals("New habit cards", ((TextView) detail.findViewById(R.id.notice_detail_title)).getText().toString());
        assertEquals("2026.12.10", ((TextView) detail.findViewById(R.id.notice_detail_regdate)).getText().toString());
        // n2 has no first image field, so the upper image view must be GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.notice_detail_content_Image).getVisibility());
        // the lower image links to a web page
        View lower = detail.findViewById(R.id.notice_detail_content_Image02);
        assertEquals(View.VISIBLE, lower.getVisibility());
        SignedInParent.tap(lower); // a finger, before its picture has come
        Intent web = shadowOf(detail).getNextStartedActivity();
        // The tap must start a browser-style ACTION_VIEW intent whose data is exactly n2's
        // rendingCode2 URL.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/habit", web.getDataString());
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndCloseLeaves() throws Exception {
        parent = new SignedInParent(NOTICES);
        // With the server down, the list request fails on the screen's first load.
        parent.server.stop();
        NoticeMainActivity screen = Robolectric.buildActivity(NoticeMainActivity.class,
                new Intent(parent.app, NoticeMainActivity.class)).setup().get();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close word must be found and clicked, and that click must finish the activity.
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_close)));
        assertTrue(screen.isFinishing());
    }
}
