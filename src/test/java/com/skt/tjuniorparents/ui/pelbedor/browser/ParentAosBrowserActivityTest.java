/*
 * Seeds the fake server with five browser entries for the child, all with status 1, then opens the
 * browser block screen, flips the first entry's switch and taps Apply. It then polls the server
 * state until the saved browser list appears. It checks that all five entries were sent, that the
 * flipped one changed and that an untouched one kept status 1.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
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

import java.util.HashMap;
import java.util.Map;

/** Browser block: the browsers the child's phone reports, one switched and saved for the child. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentAosBrowserActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void switchingOneOfTheChildsBrowsersIsSaved() throws Exception {
        // packageIdx values 7 to 11 identify the entries in the saved webList; the screen is
        // searched by each entry's label text.
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"relief/blocked/browser\":["
                + "{\"packageIdx\":\"7\",\"packageName\":\"com.fastweb\",\"packageKoName\":\"FastWeb\",\"status\":\"1\"},"
                + "{\"packageIdx\":\"8\",\"packageName\":\"com.slowweb\",\"packageKoName\":\"SlowWeb\",\"status\":\"1\"},"
                + "{\"packageIdx\":\"9\",\"packageName\":\"com.oneweb\",\"packageKoName\":\"OneWeb\",\"status\":\"1\"},"
                + "{\"packageIdx\":\"10\",\"packageName\":\"com.twoweb\",\"packageKoName\":\"TwoWeb\",\"status\":\"1\"},"
                + "{\"packageIdx\":\"11\",\"packageName\":\"com.threeweb\",\"packageKoName\":\"ThreeWeb\",\"status\":\"1\"}]}}}");
        ParentAosBrowserActivity screen = Robolectric.buildActivity(ParentAosBrowserActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Rows come from a server reply, so the first label is waited for before use.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "FastWeb") != null));

        // The switch is looked up under the label's parent view, so it belongs to that same row.
        TextView fastWeb = SignedInParent.find(root, "FastWeb");
        ((View) fastWeb.getParent()).findViewById(R.id.tgOnOff).performClick();
        View apply = screen.findViewById(R.id.btn_apply_web_setting);
        // Apply turns enabled only after the change registers; waiting avoids tapping a disabled
        // button.
        assertTrue(SignedInParent.waitFor(apply::isEnabled));
        // with five browsers listed, Apply still lies on the screen under the list: a finger saves
        SignedInParent.tap(apply);

        // packageIdx to status, filled in by the poll below.
        Map<String, String> saved = new HashMap<>();
        assertTrue(SignedInParent.waitFor(() -> {
            try {
                // The whole state is parsed again on each poll; the store entry
                // relief/blocked/browser#c1 exists only once the save has arrived.
                JsonElement kept = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                        .getAsJsonObject("m1").getAsJsonObject("store").get("relief/blocked/browser#c1");
                // Not saved yet: returning false keeps waitFor polling.
                if (kept == null) return false;
                for (JsonElement e : kept.getAsJsonObject().getAsJsonArray("webList")) {
                    JsonObject item = e.getAsJsonObject();
                    saved.put(item.get("packageIdx").getAsString(), item.get("status").getAsString());
                }
                return true;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }));
        // Five entries mean the whole list was sent, not only the changed one.
        assertEquals(5, saved.size());
        // The flipped entry only has to differ from 1; no particular other value is required.
        assertNotEquals("1", saved.get("7"));
        assertEquals("1", saved.get("8"));
    }
}
