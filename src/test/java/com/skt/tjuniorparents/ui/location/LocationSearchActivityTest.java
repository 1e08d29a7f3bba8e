/*
 * Checks that LocationSearchActivity lists the places an address query finds, and that its list
 * adapter fills a reused row with another place. The parent is signed in with PLACES from
 * LocationZoneActivityTest, and the test waits for the map library's key check before it types
 * Hanbit and fires the search action. It then waits for two results: of the three places, only
 * Hanbit Library and Hanbit Park have that word in their names.
 */
package com.skt.tjuniorparents.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.Tmap.MapUtils;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The address search that the child's profile opens: the places found, listed in rows that the list reuses as it scrolls. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationSearchActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void aRowOfTheResultListShowsTheNextPlaceWhenTheListScrolls() throws Exception {
        parent = new SignedInParent(LocationZoneActivityTest.PLACES);
        LocationSearchActivity screen = Robolectric.buildActivity(LocationSearchActivity.class,
                new Intent(parent.app, LocationSearchActivity.class)).setup().get();
        assertTrue(SignedInParent.waitFor(() -> MapUtils.isVerifyApiKey));
        EditText search = ((CommonEditBox) screen.findViewById(R.id.et_search_address)).getEditText();
        search.setText("Hanbit");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = screen.findViewById(R.id.lv_result);
        assertTrue(SignedInParent.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2));
        // the list has room under the map: its first row shows
        assertTrue(SignedInParent.waitFor(() -> results.getChildCount() > 0));

        // as the list hands a row that scrolled away to the next place
        View row = results.getAdapter().getView(0, null, results);
        // Row 0 is made fresh, then handed back as the convertView for position 1: the adapter
        // must return that same view, rebound to the second place.
        assertSame(row, results.getAdapter().getView(1, row, results));
        assertEquals("Hanbit Park", ((TextView) row.findViewById(R.id.txt_lo_search_poi)).getText().toString());
        // The address is the place's upper, middle, lower and detail names joined by spaces:
        // Seoul, Yongsan-gu, Hangang-ro and 3.
        assertEquals("Seoul Yongsan-gu Hangang-ro 3", ((TextView) row.findViewById(R.id.txt_lo_search_address)).getText().toString());
    }
}
