package com.skt.lib_commonmodule.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A feature's tutorial (opened from the safety, habit and control screens by its type): paging with the arrows, within its pages, and closing, each tapped by its word. */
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
        View root = screen.getWindow().getDecorView();
        String previous = screen.getString(R.string.previous_word), next = screen.getString(R.string.next_word);

        SignedInParent.tap(SignedInParent.find(root, previous)); // on the first page: stays there
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            SignedInParent.tap(SignedInParent.find(root, next)); // toward the last page: stops there
        }
        assertEquals(2, pager.getCurrentItem());
        SignedInParent.tap(SignedInParent.find(root, previous));
        assertEquals(1, pager.getCurrentItem());

        SignedInParent.tap(SignedInParent.find(root, screen.getString(R.string.close_word)));
        assertTrue(screen.isFinishing());
    }
}
