/*
 * Follows the first-start guide from its cover page. The cover's start button launches
 * TutorialActivity, which opens on the mode page with its start button invisible and ignores back.
 * Setting the pager to its last page shows the start button and hides the indicator. Clicking it
 * finishes the screen with result code 7777 and sets the KEY_USER_GUIDE_FINISH_UPDATE flag in
 * PrefsHelper. No server is needed, so no SignedInParent is built; only its static find and
 * waitFor are used.
 */
package com.skt.lib_commonmodule.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The service guide of a first start: begun from its cover page, paged to the end, and finished only by its start button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TutorialActivityTest {

    @Test
    public void theLastPageFinishesTheGuideAndRemembersIt() {
        StartTutorialActivity cover = Robolectric.buildActivity(StartTutorialActivity.class).setup().get();
        cover.findViewById(R.id.tutorial_start).performClick();
        Intent guide = shadowOf(cover).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), guide.getComponent().getClassName());
        // The intent the cover started is fed to buildActivity, so the guide gets exactly the
        // extras the cover set.
        TutorialActivity screen = Robolectric.buildActivity(TutorialActivity.class, guide).setup().get();

        View start = screen.findViewById(R.id.btnStart);
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertTrue(SignedInParent.find(screen.findViewById(R.id.vpTutorial), screen.getString(R.string.psi_guide_title_mode)) != null);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        ViewPager pager = screen.findViewById(R.id.vpTutorial);
        // Jumps straight to the last index, count minus one, rather than paging through the pages
        // between.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // A condition true at once idles the main looper a round, so the page change reaches the
        // start button and the indicator.
        SignedInParent.waitFor(() -> true);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, screen.indicator.getVisibility());
        start.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(7777, shadowOf(screen).getResultCode());
        assertTrue(PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).getFlag("KEY_USER_GUIDE_FINISH_UPDATE"));
    }
}
