package com.skt.lib_commonmodule.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A feature's tutorial (opened from the safety, habit and control screens by its type): paging with the arrows, within its pages, and closing. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserTutorialActivityTest {

    @Test
    public void theArrowsPageWithinTheTypesPagesAndCloseLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTutorialActivity.class)
                .putExtra(UserTutorialActivity.TUTORIAL_TYPE, UserTutorialActivity.TUTORIAL_RELIEF);
        UserTutorialActivity screen = Robolectric.buildActivity(UserTutorialActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        for (int arrow : new int[]{R.id.iv_close_btn, R.id.iv_prev_btn, R.id.iv_next_btn}) {
            assertTrue(screen.findViewById(arrow).getHeight() > 0); // each has a picture and lies on the screen
        }

        screen.findViewById(R.id.iv_next_btn).performClick(); // toward the first page: stays there
        SignedInParent.waitFor(() -> true);
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.iv_prev_btn).performClick(); // toward the last page: stops there
            SignedInParent.waitFor(() -> true);
        }
        assertEquals(2, pager.getCurrentItem());
        screen.findViewById(R.id.iv_next_btn).performClick();
        SignedInParent.waitFor(() -> true);
        assertEquals(1, pager.getCurrentItem());

        screen.findViewById(R.id.iv_close_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
