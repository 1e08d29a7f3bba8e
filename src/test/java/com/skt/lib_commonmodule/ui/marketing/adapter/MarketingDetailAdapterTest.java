/*
 * Opens the content detail screen with selectIdx, index and title extras, while SignedInParent
 * serves its sections from the JSON given under marketing/info. The first test checks that a P003
 * section shows its title and text. Clicking its row starts ParentMainHomeActivity with PushData
 * built from landingCode and landingIdx. The second builds 30 P007 sections, opens the first, and
 * scrolls to the last to check that the rows scrolled into view are not shown opened.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;
import com.skt.tjuniorparents.ui.marketing.MarketingDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A digital-literacy content page (opened from its list with selectIdx, index, title): its sections from the server, and a section's link into the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingDetailAdapterTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void showsTheSectionsAndASectionLinkOpensItsPage() throws Exception {
        // The constructor's JSON seeds the service answers: here one section with landing fields
        // that name a page inside the app.
        parent = new SignedInParent("{\"service\":{\"marketing/info\":{\"marketing\":[{\"type\":\"P003\",\"contentTitle\":\"Screen time talk\","
                + "\"contentSubTitle\":\"For parents\",\"content\":\"Agree on rules together\",\"landingType\":\"R001\",\"landingCode\":\"L300\",\"landingIdx\":\"7\"}]}}}");
        Intent intent = new Intent(parent.app, MarketingDetailActivity.class)
                .putExtra("selectIdx", "0").putExtra("index", "d1").putExtra("title", "Digital literacy");
        MarketingDetailActivity screen = Robolectric.buildActivity(MarketingDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Screen time talk") != null));
        // The title bar shows the title extra, not a value from the server.
        assertEquals("Digital literacy", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertTrue(SignedInParent.find(root, "Agree on rules together") != null);

        // Climbs from the title text to the row, the direct child of the RecyclerView, and clicks
        // that row.
        View row = SignedInParent.find(root, "Screen time talk");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Robolectric only records the started activity, so its intent can be read here.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParentMainHomeActivity.class.getName(), page.getComponent().getClassName());
        PushData push = (PushData) page.getSerializableExtra("KEY_PUSH_DATA");
        // landingCode becomes the page code and landingIdx the content id.
        assertEquals("L300", push.getPageCode());
        assertEquals("7", push.getContentId());
    }

    @Test
    public void anOpenedSectionLeavesTheSectionsScrolledToClosed() throws Exception {
        // Builds 30 section objects, with a comma before every one but the first.
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            sections.append(i == 0 ? "" : ",").append("{\"type\":\"P007\",\"contentTitle\":\"Section ").append(i)
                    .append("\",\"content\":\"Text of ").append(i).append("\"}");
        }
        parent = new SignedInParent("{\"service\":{\"marketing/info\":{\"marketing\":[" + sections + "]}}}");
        Intent intent = new Intent(parent.app, MarketingDetailActivity.class)
                .putExtra("selectIdx", "0").putExtra("index", "d1").putExtra("title", "Digital literacy");
        MarketingDetailActivity screen = Robolectric.buildActivity(MarketingDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        View title = SignedInParent.await(screen, "Section 0");
        SignedInParent.tap(title);
        assertTrue(SignedInParent.find(root, "Text of 0") != null);

        // Climbs from the title to the enclosing RecyclerView to get the view to drag.
        View list = title;
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) list = (View) list.getParent();
        // At most 20 drags of half the list's height, stopping as soon as the last section is
        // bound.
        for (int i = 0; i < 20 && SignedInParent.find(root, "Section 29") == null; i++) SignedInParent.drag(list, -list.getHeight() / 2);
        assertTrue(SignedInParent.find(root, "Section 29") != null);
        // the sections scrolled to were never opened
        assertNull(SignedInParent.find(root, "Text of"));
    }
}
