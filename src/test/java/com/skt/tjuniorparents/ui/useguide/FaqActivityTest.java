/*
 * Covers the FAQ screens against a reply of two questions: f1 in category P001 and f2 in P002. The
 * list test filters by the second category and opens a question's detail screen from the recorded
 * intent. The search test opens the search screen the same way and tries a blank word, a matching
 * word and a word with no match. The last test stops the server first and expects an error dialog
 * whose close button finishes the screen. title() reads a row's title from a view the adapter
 * builds fresh for that position.
 */
package com.skt.tjuniorparents.ui.useguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** FAQ: the operator's questions from the server, by category; a question's detail; the search. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaqActivityTest {
    /**
     * One question per category; the content is HTML that the detail test expects unchanged in the
     * WebView.
     */
    private static final String FAQ = "{\"service\":{\"faq\":["
            + "{\"idx\":\"f1\",\"category\":\"P001\",\"title\":\"How do I add a child?\",\"content\":\"<p>From the menu</p>\",\"image\":\"\",\"regDate\":\"2026.11.01\"},"
            + "{\"idx\":\"f2\",\"category\":\"P002\",\"title\":\"Where is my child?\",\"content\":\"<p>On the safety map</p>\",\"image\":\"\",\"regDate\":\"2026.11.02\"}]}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private static String title(ListView list, int position) {
        // No view is passed for reuse, so the adapter builds a new one and the row is read even if
        // the ListView has not laid it out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.faq_list_item_title)).getText().toString();
    }

    @Test
    public void listsTheQuestionsOfACategoryAndOpensOne() throws Exception {
        parent = new SignedInParent(FAQ);
        FaqActivity screen = Robolectric.buildActivity(FaqActivity.class, new Intent(parent.app, FaqActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.faq_list);
        // Both questions show before any category is chosen.
        assertTrue(SignedInParent.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertTrue(list.getTop() >= screen.findViewById(R.id.titleLayout).getBottom()); // the questions lie under the title bar

        screen.findViewById(902).performClick(); // the second category, P002
        // Choosing the second category leaves one of the two questions.
        assertTrue(SignedInParent.waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("Where is my child?", title(list, 0));
        assertTrue(screen.findViewById(902).isSelected());

        // The clicked view comes from the adapter, so the list's listener is expected to pick the
        // question by position.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FaqDetailActivity.class.getName(), next.getComponent().getClassName());
        FaqDetailActivity detail = Robolectric.buildActivity(FaqDetailActivity.class, next).setup().get();
        int[] at = new int[2];
        detail.findViewById(R.id.faq_detail_title).getLocationInWindow(at);
        assertTrue(at[1] >= detail.findViewById(R.id.titleLayout).getBottom()); // the question lies under the title bar
        assertEquals("Where is my child?", ((TextView) detail.findViewById(R.id.faq_detail_title)).getText().toString());
        // The content is expected to load as given, tags and all.
        assertEquals("<p>On the safety map</p>", shadowOf((android.webkit.WebView) detail.findViewById(R.id.faq_detail_content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void searchFindsTheQuestionsHoldingTheWordAndSaysWhenNoneDoes() throws Exception {
        parent = new SignedInParent(FAQ);
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent(parent.app, FaqActivity.class)).setup().get();
        assertTrue(faq.findViewById(R.id.rl_faq_search).getHeight() > 0); // the search row has room to tap
        faq.findViewById(R.id.rl_faq_search).performClick();
        Intent open = shadowOf(faq).getNextStartedActivity();
        assertEquals(FaqSearchActivity.class.getName(), open.getComponent().getClassName());
        FaqSearchActivity screen = Robolectric.buildActivity(FaqSearchActivity.class, open).setup().get();
        CommonEditBox box = screen.findViewById(R.id.et_faq_search);
        ListView list = screen.findViewById(R.id.faq_list);
        assertTrue(screen.findViewById(R.id.rootLayout).getTop() >= screen.findViewById(R.id.titleLayout).getBottom());

        // Two spaces count as an empty word: the search must bring up the empty-word dialog and
        // not run.
        box.getEditText().setText("  ");
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        assertTrue(SignedInParent.find(empty.getWindow().getDecorView(), screen.getString(R.string.faq_search_word_empty)) != null);
        // The dialog is closed with its OK text before the next search.
        SignedInParent.click(empty.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));

        box.getEditText().setText("map");
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(SignedInParent.waitFor(() -> list.getVisibility() == View.VISIBLE));
        // "map" is only in f2's content and in no title, so the search is expected to look inside
        // the content.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Where is my child?", title(list, 0));
        // The count line is the resource's format filled with the string "1".
        assertEquals(screen.getString(R.string.faq_search_result_num, "1"), ((TextView) screen.findViewById(R.id.tv_faq_result_num)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail intent carries the chosen FaqItem under FAQ_DETAIL_DATA, and its id must be
        // f2.
        assertEquals("f2", ((FaqItem) shadowOf(screen).getNextStartedActivity().getSerializableExtra("FAQ_DETAIL_DATA")).mFAQId);

        box.getEditText().setText("password");
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "password" is in neither question, so the empty layout shows and the list is hidden.
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndCloseLeaves() throws Exception {
        parent = new SignedInParent(FAQ);
        // With the server stopped before the screen is built, the first request fails.
        parent.server.stop();
        FaqActivity screen = Robolectric.buildActivity(FaqActivity.class, new Intent(parent.app, FaqActivity.class)).setup().get();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close)) != null));
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        assertTrue(screen.isFinishing());
    }
}
