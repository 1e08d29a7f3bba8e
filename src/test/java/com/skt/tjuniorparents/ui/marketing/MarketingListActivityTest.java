/*
 * Exercises the marketing screens against a fake server seeded from JSON. The category list
 * filters the event list, an event row starts EventDetailActivity, coupon rows mark an ended
 * coupon by its remaining count, and the coupon box lists stored coupons. Each test builds its own
 * SignedInParent, and the @After hook stops it. Results are polled with await or waitFor because
 * data arrives asynchronously.
 */
package com.skt.tjuniorparents.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Events and benefits (marketing): the operator's categories, one category's events, an event's detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingListActivityTest {
    /**
     * Shared fixture: category 1 holds e1, whose endDate lies in the past, and category 2 holds e2
     * with an empty endDate. The coupon box has one coupon tied to e2.
     */
    static final String MARKETING = "{\"service\":{"
            + "\"marketing/benefit/category\":[{\"idx\":\"1\",\"title\":\"Family events\"},{\"idx\":\"2\",\"title\":\"Coupons\"}],"
            + "\"marketing/benefit\":[{\"idx\":\"e1\",\"type\":\"B007\",\"title\":\"Spring picnic\",\"categoryIdx\":\"1\",\"categoryTitle\":\"Family events\",\"startDate\":\"20240301000000\",\"endDate\":\"20240401000000\",\"detail\":{}},"
            + "{\"idx\":\"e2\",\"type\":\"B007\",\"title\":\"Pizza coupon\",\"categoryIdx\":\"2\",\"categoryTitle\":\"Coupons\",\"endDate\":\"\"}],"
            + "\"marketing/coupon\":[{\"coupon\":\"AB12-CD34\",\"couponTitle\":\"Zoo ticket\",\"expireDate\":\"2026.12.31\",\"marketingIdx\":\"e2\"}]}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void aCategoryShowsItsOwnEventsWhichOpenTheirDetail() throws Exception {
        parent = new SignedInParent(MARKETING);
        MarketingListActivity screen = Robolectric.buildActivity(MarketingListActivity.class,
                new Intent(parent.app, MarketingListActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waiting for the second category first makes sure the whole category list has loaded
        // before the first one is clicked.
        SignedInParent.await(screen, "Coupons");
        ((View) SignedInParent.await(screen, "Family events").getParent()).performClick();
        ((View) SignedInParent.await(screen, "Spring picnic").getParent()).performClick();
        // Pizza coupon belongs to category 2, so after choosing category 1 it must be absent from
        // the view tree, not just hidden.
        assertNull(SignedInParent.find(root, "Pizza coupon"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The event travels to the detail screen as a serialized CouponInfo under the "CONTENT"
        // key, and its mIdx must be the clicked e1.
        assertEquals("e1", ((CouponInfo) detail.getSerializableExtra("CONTENT")).mIdx);
        // the picnic has ended: its detail shows the ended mark
        Rect mark = new Rect();
        // A visible rect with non-zero height proves the ended mark is actually drawn, which a
        // visibility flag alone would not show.
        assertTrue(Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get().findViewById(R.id.ivEndImg).getGlobalVisibleRect(mark) && mark.height() > 0);
    }

    /** A first-come coupon's picture in its category's list bears the ended mark once none are left, and none while some remain. */
    @Test
    public void aCouponIsMarkedEndedOnlyOnceNoneRemain() throws Exception {
        // Both coupons are type B003 with 10 issued; c1 has 4 remaining and c2 has 0, so only c2
        // should carry the ended mark.
        parent = new SignedInParent("{\"service\":{\"marketing/benefit/category\":[{\"idx\":\"2\",\"title\":\"Coupons\"}],\"marketing/benefit\":["
                + "{\"idx\":\"c1\",\"type\":\"B003\",\"title\":\"Ice cream\",\"categoryIdx\":\"2\",\"image\":\"http://127.0.0.1:9/c1.png\",\"detail\":{\"coupon\":{\"issued\":10,\"remain\":4}}},"
                + "{\"idx\":\"c2\",\"type\":\"B003\",\"title\":\"Cinema\",\"categoryIdx\":\"2\",\"image\":\"http://127.0.0.1:9/c2.png\",\"detail\":{\"coupon\":{\"issued\":10,\"remain\":0}}}]}}");
        MarketingListActivity screen = Robolectric.buildActivity(MarketingListActivity.class,
                new Intent(parent.app, MarketingListActivity.class)).setup().get();
        ((View) SignedInParent.await(screen, "Coupons").getParent()).performClick();
        // Rows bind asynchronously, so the test waits until at least one ended-mark view exists
        // before inspecting rows.
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.ivEndImg) != null));
        RecyclerView rows = screen.findViewById(R.id.listview_Digital);
        // Row order follows the server list: row 0 is c1 (remain 4, mark GONE) and row 1 is c2
        // (remain 0, mark VISIBLE).
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ivEndImg).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ivEndImg).getVisibility());
    }

    @Test
    public void theCouponBoxListsTheCoupons() throws Exception {
        parent = new SignedInParent(MARKETING);
        CouponBoxListActivity screen = Robolectric.buildActivity(CouponBoxListActivity.class,
                new Intent(parent.app, CouponBoxListActivity.class)).setup().get();
        // isShown confirms that the coupon title is really on screen, and the code AB12-CD34 must
        // appear with it.
        assertTrue(SignedInParent.await(screen, "Zoo ticket").isShown());
        SignedInParent.await(screen, "AB12-CD34");
    }
}
