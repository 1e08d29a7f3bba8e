package com.skt.tjuniorparents.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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

/** The terms screen: the operator's terms listed, the required one checked, the agreement sent to the server; a term's detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentTermsActivityTest {
    private static final String TERMS = "{\"service\":{\"terms\":["
            + "{\"idx\":\"11\",\"type\":\"T001\",\"name\":\"Service terms\",\"version\":\"2.0\",\"necessariness\":\"1\",\"content\":\"...\"},"
            + "{\"idx\":\"12\",\"type\":\"T004\",\"name\":\"Marketing notices\",\"version\":\"2.0\",\"necessariness\":\"0\",\"content\":\"...\"}]}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void checkingTheRequiredTermEnablesTheAgreementWhichTheServerKeeps() throws Exception {
        parent = new SignedInParent(TERMS);
        ParentTermsActivity screen = Robolectric.buildActivity(ParentTermsActivity.class, new Intent(parent.app, ParentTermsActivity.class)).setup().get();
        View root = screen.listView.getRootView(); // the terms dialog's
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Marketing notices") != null));
        View confirm = root.findViewById(R.id.agreement_ok_btn);
        assertFalse(confirm.isEnabled());

        ((View) SignedInParent.find(root, "Service terms").getParent()).performClick(); // the row toggles its box
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        String state = parent.state();
        assertTrue(state, state.contains("\"11\"") && state.contains("\"12\""));
    }

    /** A term's "View" opens its detail, titled with the term's name, its text below. */
    @Test
    public void aTermsViewOpensItsDetail() throws Exception {
        parent = new SignedInParent(TERMS);
        ParentTermsActivity screen = Robolectric.buildActivity(ParentTermsActivity.class, new Intent(parent.app, ParentTermsActivity.class)).setup().get();
        View root = screen.listView.getRootView();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Marketing notices") != null));
        ((View) SignedInParent.find(root, "Service terms").getParent().getParent()).findViewById(R.id.terms_btn_item_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        SingleTermsActivity shown = Robolectric.buildActivity(SingleTermsActivity.class, detail).setup().get();
        assertEquals("Service terms", ((TextView) shown.findViewById(R.id.terms_title_text)).getText().toString());
        // the term's text lies under its name with the screen's room below it, not pushed to the screen's foot
        int[] at = new int[2];
        shown.findViewById(R.id.terms_webview).getLocationInWindow(at);
        assertTrue(at[1] < shown.getWindow().getDecorView().getHeight() / 2);
    }

    /** A volume key pressed while the terms are shown is left to the system, on the terms sheet and on the screen under it. */
    @Test
    public void keysOtherThanBackAreLeftToTheSystem() throws Exception {
        parent = new SignedInParent(TERMS);
        ParentTermsActivity screen = Robolectric.buildActivity(ParentTermsActivity.class, new Intent(parent.app, ParentTermsActivity.class)).setup().get();
        View root = screen.listView.getRootView();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Marketing notices") != null));
        Dialog sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.getWindow().getDecorView() == root) sheet = shown;
        }
        KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(sheet.dispatchKeyEvent(volumeUp));
        assertFalse(screen.dispatchKeyEvent(volumeUp));
    }
}
