/*
 * Opens the habit tab's tutorial, named by an extra under the empty key, and checks its two pages
 * and that its login text starts the login screen; no SignedInParent is built, so the plain
 * application is used.
 */
package com.skt.tjuniorparents.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A guest's tutorial of a bottom-menu tab: its pages, and its login word that opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GnbTutorialActivityTest {

    @Test
    public void theLoginWordOpensTheLoginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GnbTutorialActivity.class).putExtra("", "TUTORIAL_HABIT");
        GnbTutorialActivity screen = Robolectric.buildActivity(GnbTutorialActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertNull(pager.getChildAt(0).findViewById(R.id.tv_login)); // a page holds only what its adapter binds

        // The lookup searches the whole window, since the first pager child holds no login view.
        TextView login = SignedInParent.await(screen, screen.getString(R.string.popup_alert_login));
        assertEquals(R.id.tv_login, login.getId());
        login.performClick();
        // Robolectric only records the started intent, so the check is on its target class.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
