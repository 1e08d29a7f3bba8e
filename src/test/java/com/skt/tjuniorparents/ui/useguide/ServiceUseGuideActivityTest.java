/*
 * Checks that the service guide has eight pages, that its title bar sits at the top, and that
 * moving page by page reaches the last one showing the habit guide title.
 */
package com.skt.tjuniorparents.ui.useguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The service use guide: its pages, paged through to the last. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceUseGuideActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void pagesThroughTheGuideToItsLastPage() throws Exception {
        parent = new SignedInParent("{}");
        ServiceUseGuideActivity screen = Robolectric.buildActivity(ServiceUseGuideActivity.class,
                new Intent(parent.app, ServiceUseGuideActivity.class)).setup().get();
        ViewPager pager = screen.findViewById(R.id.vpTutorial);
        assertEquals(0, screen.findViewById(R.id.title_bar).getTop()); // the title bar is on top
        assertEquals(8, pager.getAdapter().getCount());
        for (int page = 1; page < 8; page++) {
            // Each move is made without smooth scrolling; the always-true waitFor returns at its
            // first check, between moves.
            pager.setCurrentItem(page, false);
            SignedInParent.waitFor(() -> true);
        }
        // Eight pages give a last index of 7.
        assertEquals(7, pager.getCurrentItem());
        // The habit guide title is expected somewhere in the pager once the last page is reached.
        assertNotNull(SignedInParent.find(pager, screen.getString(R.string.psi_guide_title_habit)));
    }
}
