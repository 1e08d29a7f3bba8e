package com.skt.tjuniorparents.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The child registration wizard's last screen: it opens with its buttons and "add another child"
 * starts the wizard again. (Its info and address screens read their two extras under one hidden
 * name and cannot open here.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChildAddCompleteActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void addingAnotherChildStartsThePhoneStepAgain() throws Exception {
        parent = new SignedInParent("{}");
        ChildAddCompleteActivity screen = Robolectric.buildActivity(ChildAddCompleteActivity.class,
                new Intent(parent.app, ChildAddCompleteActivity.class)).setup().get();
        SignedInParent.await(screen, screen.getString(R.string.pcr_add_child_complete_start_app_btn));
        SignedInParent.await(screen, screen.getString(R.string.pcr_add_child_complete_add_more_btn)).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChildAddPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isJoin", false));
        assertTrue(screen.isFinishing());
    }
}
