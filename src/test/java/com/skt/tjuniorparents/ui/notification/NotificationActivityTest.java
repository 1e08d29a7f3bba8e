package com.skt.tjuniorparents.ui.notification;

import static org.junit.Assert.assertFalse;

import com.google.android.material.tabs.TabLayout;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The notification centre's event tab: the operator's events, in a screen that stays open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void theEventTabListsTheOperatorsEvents() throws Exception {
        parent = new SignedInParent("{\"service\":{\"marketing/benefit\":[{\"idx\":\"e1\",\"type\":\"B007\",\"title\":\"Spring picnic\","
                + "\"categoryIdx\":\"1\",\"categoryTitle\":\"Family events\",\"endDate\":\"\"}]}}");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).select();
        SignedInParent.await(screen, "Spring picnic");
        assertFalse(screen.isFinishing());
    }
}
