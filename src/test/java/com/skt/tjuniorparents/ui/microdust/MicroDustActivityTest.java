/*
 * Checks the micro-dust screen for the current child. The screen renders a fake server reading,
 * falls back to the no-data text when the level is "-", and shows an error dialog when the server
 * is down. Readings load asynchronously, so each check polls with waitFor before reading views.
 * Each test sets parent, which the @After hook stops.
 */
package com.skt.tjuniorparents.ui.microdust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

import app.dialog.TextDialog;

/** Micro dust: the current child's air reading from the server, the no-reading case and the error dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MicroDustActivityTest {
    private SignedInParent parent;

    /**
     * Builds one air reading for the single child the fake server knows. Only the PM10 level and
     * its display name vary; PM2.5 stays at 12 and the address at Jung-gu.
     */
    private static String reading(String level, String levelName) {
        return "{\"children\":{\"01012345678\":{\"location/aircondition\":{\"airData\":[{\"date\":\"20261215060000\","
                + "\"pm10level\":\"" + level + "\",\"pm10levelName\":\"" + levelName + "\",\"pm2level\":\"12\",\"addr\":\"Jung-gu\"}]}}}}";
    }

    /**
     * Started without an intent, so the screen relies only on the signed-in state that
     * SignedInParent sets up.
     */
    private MicroDustActivity open() {
        return Robolectric.buildActivity(MicroDustActivity.class).setup().get();
    }

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void showsTheChildsAirReading() throws Exception {
        parent = new SignedInParent(reading("31", "보통"));
        MicroDustActivity screen = open();
        TextView status = screen.findViewById(R.id.tvDustStatus);
        // The status must turn into the level name sent by the server; until the reply arrives it
        // holds something else, hence the wait.
        assertTrue(SignedInParent.waitFor(() -> "보통".contentEquals(status.getText())));
        // For this level 31 reading the description must be the third dust_comment entry, and the
        // status colour must be the normal dust colour.
        assertEquals(screen.getResources().getStringArray(R.array.dust_comment)[2], ((TextView) screen.findViewById(R.id.tvDustStatusDesc)).getText().toString());
        assertEquals(screen.getColor(R.color.dyn_color_dust_normal), status.getCurrentTextColor());
        assertEquals("Jung-gu", ((TextView) screen.findViewById(R.id.tvLocation)).getText().toString());
        // Both values go through the dust_detail format: PM10 with "31" and PM2.5 with the fixed
        // "12".
        assertEquals(screen.getString(R.string.dust_detail, "31"), ((TextView) screen.findViewById(R.id.tvMicroDustValue)).getText().toString());
        assertEquals(screen.getString(R.string.dust_detail, "12"), ((TextView) screen.findViewById(R.id.tvNanoDustValue)).getText().toString());
    }

    @Test
    public void aReadingWithoutLevelShowsNoData() throws Exception {
        // A "-" for both level and name stands for a reading that has no level.
        parent = new SignedInParent(reading("-", "-"));
        MicroDustActivity screen = open();
        TextView status = screen.findViewById(R.id.tvDustStatus);
        // Without a level the status shows card_no_data_msg, yet the PM10 value is still formatted
        // from the raw "-".
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.card_no_data_msg).contentEquals(status.getText())));
        assertEquals(screen.getString(R.string.dust_detail, "-"), ((TextView) screen.findViewById(R.id.tvMicroDustValue)).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndCloseLeaves() throws Exception {
        parent = new SignedInParent(reading("31", "Normal"));
        // Stopping the server before the activity starts makes its first request fail.
        parent.server.stop();
        MicroDustActivity screen = open();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing the dialog's close word must finish the screen rather than just dismiss the
        // dialog.
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        assertTrue(screen.isFinishing());
    }
}
