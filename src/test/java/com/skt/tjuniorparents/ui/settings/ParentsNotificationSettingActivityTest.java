/*
 * Tests the notification settings screen against a server with no saved settings, so the values of
 * a new member show. open() grants the notification permission and can mark the child as sharing
 * its location, storing it as the only child. It then builds the screen and waits until the talk
 * row is selected, as the sign that settings have arrived. row() finds a row by title by binding
 * each list position afresh, and stored() reads what the server kept for member m1. Other tests
 * cover leaving with an unsaved change, an unreachable server and a missing notification
 * permission.
 */
package com.skt.tjuniorparents.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.dialog.TextDialog;
import util2.PrefManager;

/** Notification settings: the member's settings from the server, changes saved there, the rules on location rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentsNotificationSettingActivityTest {
    /** A parent who never saved notification settings: the screen shows those a new member starts with. */
    private static final String SETTINGS = "{}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Opens the screen as the menu does; sharing: whether the child shares its location with the parent. */
    private ParentsNotificationSettingActivity open(boolean sharing) throws Exception {
        parent = new SignedInParent(SETTINGS);
        // Without this grant the screen shows a permission prompt, as the last test expects; the
        // tests that go through open() skip that prompt.
        shadowOf(parent.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        if (sharing) {
            // The sharing case sets this value on the child and then stores the child as the
            // single entry of the stored child list.
            parent.child.mParentLocationPermission = "L003";
            ChildListInfo list = new ChildListInfo();
            list.mChildList = new ArrayList<>();
            list.mChildList.add(parent.child);
            PrefManager.getInstance(parent.app).setTotalChildInfo(list);
        }
        ParentsNotificationSettingActivity screen = Robolectric.buildActivity(ParentsNotificationSettingActivity.class,
                new Intent(parent.app, ParentsNotificationSettingActivity.class)).setup().get();
        // A new member starts with the talk row on, so its selection marks that the settings have
        // loaded.
        assertTrue(SignedInParent.waitFor(() -> row(screen, R.string.settings_contents_talk).isSelected()));
        return screen;
    }

    /** The row of the setting titled title, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(ParentsNotificationSettingActivity screen, int title) {
        RecyclerView list = screen.findViewById(R.id.rvNotificationList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position is created and bound anew with view type 0 instead of being taken
            // from the list, so a row is found even if the RecyclerView has not laid it out.
            // Clicks on such a row still reach the listeners that binding set.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            if (screen.getString(title).contentEquals(((TextView) holder.itemView.findViewById(R.id.tvNotifiContentTitle)).getText())) {
                return holder.itemView;
            }
        }
        // Fails the test when no position carries the title.
        throw new AssertionError("no row " + screen.getString(title));
    }

    private JsonObject stored() throws Exception {
        // Walks members, then m1, then store, then notification in the state's JSON; a missing
        // level makes getAsJsonObject return null and the next call throw.
        JsonObject m1 = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members").getAsJsonObject("m1");
        return m1.getAsJsonObject("store").getAsJsonObject("notification");
    }

    @Test
    public void showsANewMembersSettingsAndSavesAChangeThere() throws Exception {
        ParentsNotificationSettingActivity screen = open(true);
        assertEquals("the title bar lies on top", 0, screen.findViewById(R.id.titlebar).getTop());
        View save = screen.findViewById(R.id.btnSave);
        // New-member values: habit off, school news on, and location off even though the child
        // shares its location.
        assertFalse(row(screen, R.string.settings_contents_habit).isSelected());
        assertTrue(row(screen, R.string.settings_contents_school_news).isSelected());
        assertFalse(row(screen, R.string.settings_contents_location).isSelected());

        // One change is enough to enable save; after a save the button is disabled again until the
        // next change.
        row(screen, R.string.settings_contents_habit).performClick();
        assertTrue(save.isEnabled());
        save.performClick();
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.settings_confirm_save).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(save.isEnabled());
        JsonObject stored = stored();
        // The server keeps each setting as the string "1" or "0".
        assertEquals("1", stored.get("habit").getAsString());
        assertEquals("0", stored.get("location").getAsString());
        assertEquals("1", stored.get("school").getAsString());
        // A second screen loads from the server again, so a selected habit row there shows that
        // the saved change came back.
        ParentsNotificationSettingActivity again = Robolectric.buildActivity(ParentsNotificationSettingActivity.class).setup().get();
        assertTrue(SignedInParent.waitFor(() -> row(again, R.string.settings_contents_habit).isSelected())); // the saved change, next time
    }

    @Test
    public void withoutTheChildsLocationItsRowsStayOffAndAreSavedOff() throws Exception {
        ParentsNotificationSettingActivity screen = open(false);
        View location = row(screen, R.string.settings_contents_location);
        assertFalse(location.isSelected());
        // Without location sharing, tapping the location row shows the error toast and leaves the
        // row off.
        location.performClick();
        assertEquals(screen.getString(R.string.location_toast_permission_fail_setting_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(location.isSelected());

        // School news starts on, so this tap turns it off and gives the save a change to send.
        row(screen, R.string.settings_contents_school_news).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.settings_confirm_save).equals(ShadowToast.getTextOfLatestToast())));
        JsonObject stored = stored();
        assertEquals("0", stored.get("school").getAsString());
        assertEquals("0", stored.get("location").getAsString());
        // Zone is stored off as well, although it was never tapped.
        assertEquals("0", stored.get("zone").getAsString());
    }

    @Test
    public void leavingWithAnUnsavedChangeAsksFirst() throws Exception {
        ParentsNotificationSettingActivity screen = open(true);
        row(screen, R.string.settings_contents_gift).performClick();
        // Back with an unsaved gift change must not finish the screen; a confirm dialog opens
        // first.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !screen.isFinishing());
        assertTrue(SignedInParent.find(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_input_cancel_message)) != null);
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
        assertTrue(screen.isFinishing());
        // Leaving through OK saves nothing: the server's state still holds no notification entry.
        assertFalse(parent.state().contains("\"notification\""));
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndCloseLeaves() throws Exception {
        parent = new SignedInParent(SETTINGS);
        // Stopping the server before the screen is built makes its first request fail.
        parent.server.stop();
        ParentsNotificationSettingActivity screen = Robolectric.buildActivity(ParentsNotificationSettingActivity.class,
                new Intent(parent.app, ParentsNotificationSettingActivity.class)).setup().get();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()
                && SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close)) != null));
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutNotificationPermissionItOffersTheSystemsNotificationSettings() throws Exception {
        // No permission grant here, unlike open(), so the screen asks for one.
        parent = new SignedInParent(SETTINGS);
        ParentsNotificationSettingActivity screen = Robolectric.buildActivity(ParentsNotificationSettingActivity.class,
                new Intent(parent.app, ParentsNotificationSettingActivity.class)).setup().get();
        Dialog asked = null;
        // Every shown dialog is scanned, since the prompt need not be the latest one; the last
        // match wins, and the click below throws if none matched.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && SignedInParent.find(d.getWindow().getDecorView(), screen.getString(R.string.parents_request_post_notification_permission_message)) != null) asked = d;
        }
        assertTrue(SignedInParent.click(asked.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok)));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // OK on the prompt is expected to open the system's notification settings for this app's
        // own package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next.getAction());
        assertEquals(screen.getPackageName(), next.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
