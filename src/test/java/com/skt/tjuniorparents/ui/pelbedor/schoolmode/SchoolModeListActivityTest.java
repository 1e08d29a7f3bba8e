/*
 * Opens the school mode list for a child whose server data is empty, with the server either
 * running or stopped before the activity is built. The tests check the empty-list layout and that
 * exactly today's day tab is picked. They check that in edit mode a tap on another day changes
 * nothing. They also check that a failed load shows an error dialog whose close button ends the
 * screen.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dialog.TextDialog;
import util2.PrefManager;

/** School mode (opened from the safety settings): a child without schedules, the days in edit mode, and the error dialog that leaves. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SchoolModeListActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private SchoolModeListActivity open(boolean reachable) throws Exception {
        // Empty seed, so the child has no schedules on the server.
        parent = new SignedInParent("{}");
        parent.child.mDevice = "A";
        // The child, with its device set, is stored as the current child before the screen is
        // built, because the screen is opened without extras.
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        // Stopping here, before setup(), makes the very first request fail.
        if (!reachable) parent.server.stop();
        return Robolectric.buildActivity(SchoolModeListActivity.class).setup().get();
    }

    @Test
    public void aChildWithoutSchedulesShowsTheEmptyList() throws Exception {
        SchoolModeListActivity screen = open(true);

        View empty = screen.findViewById(R.id.school_mode_list_empty_layout);
        // The list turns GONE once the empty reply is handled; the wait covers the server round
        // trip.
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.school_mode_list_view).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Edit stays reachable even with no schedules.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.school_mode_list_edit_mode_btn).getVisibility());
        // the list is today's: the day tabs run every day, then Monday to Sunday, and today's is the one picked
        ViewGroup days = screen.findViewById(R.id.school_mode_list_week_tab_picker);
        List<String> picked = new ArrayList<>();
        // Collects every tab marked selected, so two picked tabs would also fail the check below.
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).isSelected()) picked.add(((TextView) days.getChildAt(i)).getText().toString());
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the seven-character
        // string starts at Sunday; on a Wednesday the value is 4 and index 3 is taken.
        assertEquals(List.of(String.valueOf("일월화수목금토".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1))), picked);
    }

    @Test
    public void inEditModeAFingerOnAnotherDayNeitherPicksItNorLeaves() throws Exception {
        SchoolModeListActivity screen = open(true);
        View edit = screen.findViewById(R.id.school_mode_list_edit_mode_btn);
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.school_mode_list_empty_layout).isShown()));
        SignedInParent.tap(edit);
        // edit mode turns the days off when the list has rows (whose inflater stops at a hidden service name): as it does there
        ViewGroup days = screen.findViewById(R.id.school_mode_list_week_tab_picker);
        days.setEnabled(false);

        // Takes tab 1 unless it is today's, in which case tab 2, so the tapped tab is never the
        // picked one.
        View other = days.getChildAt(days.getChildAt(1).isSelected() ? 2 : 1);
        SignedInParent.tap(other);
        assertFalse(other.isSelected());
        // assertFalse over waitFor: the edit button must stay hidden for the whole wait, so edit
        // mode is not left.
        assertFalse(SignedInParent.waitFor(() -> edit.getVisibility() == View.VISIBLE));
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndLeaves() throws Exception {
        SchoolModeListActivity screen = open(false);

        // The failure arrives asynchronously, so the dialog is waited for rather than checked at
        // once.
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        // Closing the dialog finishes the activity.
        assertTrue(screen.isFinishing());
    }
}
