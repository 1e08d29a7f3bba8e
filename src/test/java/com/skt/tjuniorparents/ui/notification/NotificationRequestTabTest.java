/*
 * Answers a child's app-use request from the notification centre's request tab. The fake server
 * holds a message-box entry and the matching request details. Clicking the card fetches those
 * details into a popup, and accepting shows a toast and writes the answer into the server's stored
 * state. The @After hook stops the parent each test creates.
 */
package com.skt.tjuniorparents.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowToast;

/** The notification centre's request tab: a child's app-use request answered from its card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationRequestTabTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void anAppUseRequestIsAcceptedFromItsCard() throws Exception {
        // The message-box entry r1 from child c1 pairs with the child's request r1 for Paint. The
        // popup text is built from the request's name and applicationName, not from this message.
        parent = new SignedInParent("{\"service\":{\"messagebox/reqMessage\":[{\"messageContentId\":\"r1\",\"messageType\":\"P012\","
                + "\"message\":\"Mina asks to use Paint\",\"requestId\":\"c1\",\"regDate\":\"20261215100000\"}]},"
                + "\"children\":{\"01012345678\":{\"requests\":[{\"idx\":\"r1\",\"id\":\"c1\",\"name\":\"Mina\",\"modeIdx\":\"2\","
                + "\"applicationName\":\"Paint\",\"image\":\"paint.png\",\"packageName\":\"com.example.paint\",\"reqContent\":\"for homework\"}]}}}");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(parent.app, NotificationActivity.class).putExtra("", 3)).setup().get();

        View card = SignedInParent.await(screen, "Mina asks to use Paint");
        // Climbs from the message text to the direct child of the RecyclerView, the item view that
        // receives the card click.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        // the request's details, fetched for the card, in the answer popup
        assertTrue(SignedInParent.waitFor(() -> popupShows("Mina is using Paint")));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The accept word must be found in the popup and clicked.
        assertTrue(SignedInParent.click(popup, screen.getString(R.string.notification_use_app_popup_accept)));

        String accepted = screen.getString(R.string.notification_use_app_popup_accept_toast);
        assertTrue(SignedInParent.waitFor(() -> accepted.equals(ShadowToast.getTextOfLatestToast())));
        // The answer is stored under member m1, in a key that combines the request path with child
        // id c1. Its first entry must name request r1 and carry type "1" for acceptance.
        JsonArray answers = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                .getAsJsonObject("m1").getAsJsonObject("store").getAsJsonArray("application/use/request#c1/acceptability");
        JsonObject answer = answers.get(0).getAsJsonObject();
        assertEquals("r1", answer.get("requestId").getAsString());
        assertEquals("1", answer.get("type").getAsString());
    }

    /**
     * Returns true only while the latest dialog exists, is showing and contains the text; it
     * returns false before any dialog has been created.
     */
    private static boolean popupShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && SignedInParent.find(d.getWindow().getDecorView(), text) != null;
    }
}
