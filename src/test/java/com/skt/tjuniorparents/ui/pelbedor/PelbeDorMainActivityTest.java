package com.skt.tjuniorparents.ui.pelbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.TextDialog;

/** Safety settings (harmful site block and the rest): the child's settings from the server, the blue-light steps, the school-mode row after scrolling, a change saved, a change kept over a visit to the browser settings, a failed save. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PelbeDorMainActivityTest {
    private static final String SITE_BLOCK_OFF = "{\"children\":{\"01012345678\":{\"relief\":{\"dangerSite\":\"N\",\"payment\":\"N\",\"blueLite\":\"Y\",\"blueLiteStep\":\"2\"}}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Opens the screen and waits until the child's settings are listed, harmful site block first. */
    private PelbeDorMainActivity openWithSettings() {
        PelbeDorMainActivity screen = Robolectric.buildActivity(PelbeDorMainActivity.class).setup().get();
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.tgOnOff) != null));
        assertEquals(screen.getString(R.string.psm_pelbedor_dangersite_title), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        return screen;
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof TextDialog && d.isShowing() && SignedInParent.find(d.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void turningSiteBlockOnIsSavedWithTheChildsOtherSettings() throws Exception {
        parent = new SignedInParent(SITE_BLOCK_OFF);
        PelbeDorMainActivity screen = openWithSettings();

        ToggleButton siteBlock = screen.findViewById(R.id.tgOnOff);
        // an on/off row shows no seek bar, spinner or settings button
        View row = ((RecyclerView) screen.findViewById(R.id.rv_pelbedor)).getChildAt(0);
        assertFalse(row.findViewById(R.id.clSeekbar).isShown() || row.findViewById(R.id.clLoading).isShown() || row.findViewById(R.id.btnSetting).isShown());
        siteBlock.performClick();
        assertTrue(siteBlock.isChecked());
        screen.findViewById(R.id.btn_apply).performClick();

        assertTrue(SignedInParent.waitFor(() -> dialogShows(screen.getString(R.string.psm_pelbedor_school_mode_save_toast))));
        JsonObject stored = JsonParser.parseString(parent.state()).getAsJsonObject()
                .getAsJsonObject("members").getAsJsonObject("m1").getAsJsonObject("store").getAsJsonObject("relief#c1");
        assertNotNull(stored);
        assertEquals("Y", stored.get("dangerSite").getAsString());
        // the rest as the child's settings came from the server
        assertEquals("N", stored.get("payment").getAsString());
        assertEquals("2", stored.get("blueLiteStep").getAsString());
    }

    @Test
    public void theBlueLightRowShowsItsStepLabels() throws Exception {
        parent = new SignedInParent(SITE_BLOCK_OFF);
        PelbeDorMainActivity screen = openWithSettings();
        RecyclerView list = screen.findViewById(R.id.rv_pelbedor);
        list.scrollToPosition(4); // harmful site, contact, payment, browser, then blue light
        assertTrue(SignedInParent.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null));
        TextView firstStep = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvSeekkbar_value_1);
        assertEquals(screen.getString(R.string.psm_pelbedor_bluelight_0), firstStep.getText().toString());
    }

    @Test
    public void theSchoolModeRowKeepsItsTitleAndSettingsButtonAfterScrolling() throws Exception {
        parent = new SignedInParent(SITE_BLOCK_OFF);
        PelbeDorMainActivity screen = openWithSettings();
        RecyclerView list = screen.findViewById(R.id.rv_pelbedor);
        int last = list.getAdapter().getItemCount() - 1; // school mode closes the list
        list.scrollToPosition(last);
        assertTrue(SignedInParent.waitFor(() -> list.findViewHolderForAdapterPosition(last) != null));
        TextView title = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tvTitle);
        assertEquals(screen.getString(R.string.psm_pelbedor_school_mode_title), title.getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0);

        // back to the top and down to the end: the row is bound again on a reused row
        list.scrollToPosition(0);
        assertTrue(SignedInParent.waitFor(() -> list.findViewHolderForAdapterPosition(last) == null));
        list.scrollBy(0, list.computeVerticalScrollRange());
        View row = list.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(screen.getString(R.string.psm_pelbedor_school_mode_title), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(row.findViewById(R.id.btnSetting).isShown());
    }

    @Test
    public void siteBlockCanBeSwitchedOnARowThatTheLocationRowUsedBefore() throws Exception {
        parent = new SignedInParent(SITE_BLOCK_OFF);
        PelbeDorMainActivity screen = openWithSettings();
        RecyclerView list = screen.findViewById(R.id.rv_pelbedor);
        // down to the end (the location row, whose switch this child's parent may not change) and back, twice
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, list.computeVerticalScrollRange());
            list.scrollBy(0, -list.computeVerticalScrollRange());
        }
        ToggleButton siteBlock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tgOnOff);
        SignedInParent.tap(siteBlock);
        assertTrue(siteBlock.isChecked());
    }

    @Test
    public void anUnappliedChangeOutlastsAVisitToTheBrowserSettings() throws Exception {
        parent = new SignedInParent(SITE_BLOCK_OFF);
        PelbeDorMainActivity screen = openWithSettings();
        screen.findViewById(R.id.tgOnOff).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_pelbedor);
        PelbeDorMainActivity.PelbeDorItem shown = ((PelbeDorAdapter) list.getAdapter()).items.get(0);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btnSetting).performClick(); // browser
        Intent browsers = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(browsers, Activity.RESULT_CANCELED, null);
        assertTrue(SignedInParent.waitFor(() -> ((PelbeDorAdapter) list.getAdapter()).items.get(0) != shown)); // listed again

        screen.onBackPressed();
        assertTrue(dialogShows(screen.getString(R.string.popup_input_cancel_message)));
        screen.findViewById(R.id.btn_apply).performClick();
        assertTrue(SignedInParent.waitFor(() -> dialogShows(screen.getString(R.string.psm_pelbedor_school_mode_save_toast))));
        assertEquals("Y", JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members").getAsJsonObject("m1")
                .getAsJsonObject("store").getAsJsonObject("relief#c1").get("dangerSite").getAsString());
    }

    @Test
    public void saveThatCannotReachTheServerShowsTheFailureDialog() throws Exception {
        parent = new SignedInParent(SITE_BLOCK_OFF);
        PelbeDorMainActivity screen = openWithSettings();
        parent.server.stop();

        screen.findViewById(R.id.tgOnOff).performClick();
        screen.findViewById(R.id.btn_apply).performClick();

        assertTrue(SignedInParent.waitFor(() -> dialogShows(screen.getString(R.string.psm_pelbedor_popup_save_fail_title))));
        assertFalse(screen.isFinishing());
    }
}
