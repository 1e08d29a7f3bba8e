/*
 * Exercises the school search screen: open() starts it against the two-school reply SCHOOLS before
 * each test, and the parent is stopped after. search() finds the first EditText in the window,
 * types a name and fires the keyboard's search action. The tests then wait for result rows by
 * their text. One test picks a found school and checks that it lands in the stored child info and
 * in the server's state. The other checks that a later search with no match replaces the rows with
 * the empty layout.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import util2.PrefManager;

/** School search: a name search against the school-data server, choosing a school for the child, and no result. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SchoolSearchActivityTest {
    /**
     * Two schools with different office and school codes, so a name search can be seen keeping one
     * and dropping the other; J10 and 7530001 return in the first test's checks.
     */
    private static final String SCHOOLS = "{\"neis\":{\"schoolInfo\":["
            + "{\"ATPT_OFCDC_SC_CODE\":\"J10\",\"SD_SCHUL_CODE\":\"7530001\",\"SCHUL_NM\":\"Byeolbit Elementary\",\"ORG_RDNMA\":\"1 Star-ro\"},"
            + "{\"ATPT_OFCDC_SC_CODE\":\"B10\",\"SD_SCHUL_CODE\":\"7010057\",\"SCHUL_NM\":\"Hanbit Middle\",\"ORG_RDNMA\":\"2 Light-ro\"}]}}";
    private SignedInParent parent;
    private SchoolSearchActivity screen;
    private View root;

    @Before
    public void open() throws Exception {
        parent = new SignedInParent(SCHOOLS);
        screen = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Depth-first walk in child order that returns the first EditText it meets, or null when v
     * holds none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void search(String name) {
        // The search box may not exist right after setup, so the lookup is retried through waitFor
        // before it is used.
        assertTrue(SignedInParent.waitFor(() -> edit(root) != null));
        EditText box = edit(root);
        box.setText(name);
        // Fires the search action as the keyboard's search key would, which is what starts the
        // request in these tests.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void choosingAFoundSchoolRegistersItForTheChild() throws Exception {
        search("Byeolbit");
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Byeolbit Elementary") != null));
        // Hanbit Middle is in the reply too, so its absence shows that only the matching school is
        // listed.
        assertNull(SignedInParent.find(root, "Hanbit Middle"));
        TextView name = SignedInParent.find(root, "Byeolbit Elementary");
        // the list reads top-down: its first row, the search bar, on top and the school's row under it
        RecyclerView list = screen.findViewById(R.id.lv_school);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(0, first.getTop());
        // The name text sits two levels inside its row, so two getParent calls reach the row whose
        // top is compared and whose select button is tapped.
        assertTrue(((View) name.getParent().getParent()).getTop() > first.getTop());
        ((View) name.getParent().getParent()).findViewById(R.id.btn_select).performClick();
        // Choosing is expected to put the school code on the current child's stored info; waitFor
        // polls until it does.
        assertTrue(SignedInParent.waitFor(() -> "7530001".equals(PrefManager.getInstance(screen).getCurrentChildInfo().mSchoolCode)));
        // kept on the child's record, which the next children request answers
        assertTrue(parent.state().contains("\"sdSchoolCode\": \"7530001\""));
        // The chosen row's office code, J10, is expected on the first child of the stored child
        // list too.
        assertEquals("J10", PrefManager.getInstance(screen).getTotalChildInfo().mChildList.get(0).mEducationCode);
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyLayout() {
        search("Byeolbit");
        // the empty layout starts gone: beside the results it stays gone, with its "search again" note
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Byeolbit Elementary") != null));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyLayout).getVisibility());
        assertNull(SignedInParent.find(root, "search again"));
        search("Nowhere");
        // The second search must replace the first one's rows: the empty layout turns visible and
        // the earlier school row goes away.
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
        assertTrue(SignedInParent.find(root, "search again") != null);
        assertNull(SignedInParent.find(root, "Byeolbit Elementary"));
    }
}
