/*
 * Each test first sends an opinion through KidzApi.sendOpinion, with device lines written as "name
 * : value", and waits for its callback. It then opens SendOpinionActivity on tab 1, taps the row's
 * open word, and builds OpinionDetailBaseActivity from the intent the list started. The detail
 * splits the device lines into a name column and a value column and loads the photo if one was
 * sent. Deleting asks first: cancel keeps the opinion, OK removes it from the server state and
 * finishes with result code 3.
 */
package com.skt.lib_commonmodule.ui.opinion.Detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.opinion.SendOpinionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import api.KidzApi;
import app.callback.KidzResponseCallback;

/** A sent opinion, opened from the list of sent opinions: its text and device lines, and deleting it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OpinionDetailBaseActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Sends one opinion (with the photo at that path, or none) as a parent signed in by phone number would, then opens it from the list tab. */
    private OpinionDetailBaseActivity openSentOpinion(String photo) throws Exception {
        // Four device lines, the last a phone number, so the phone formatting can be checked.
        return openSentOpinion("단말 모델명 : Pixel\nOS 버전정보 : 15\nApp 버전정보 : 1.0\n전화번호 : 01012345678", photo);
    }

    /** The same, with these device lines. */
    private OpinionDetailBaseActivity openSentOpinion(String deviceLines, String photo) throws Exception {
        parent = new SignedInParent("{}");
        // Set from the callback; an AtomicBoolean can be written inside the anonymous class and
        // polled by waitFor.
        AtomicBoolean sent = new AtomicBoolean();
        // The sent text carries a bracketed prefix before the message, so the tests match only its
        // ending.
        new KidzApi(parent.app).sendOpinion(deviceLines,
                "[Service use][본인]\nThe map is slow", photo, new KidzResponseCallback<Object>() {
                    @Override
                    public void onKidzResponse(Object o) {
                        sent.set(true);
                    }
                });
        assertTrue(SignedInParent.waitFor(sent::get));
        // EXTRA_TAB 1 opens the list tab that shows sent opinions.
        Intent tab = new Intent(parent.app, SendOpinionActivity.class).putExtra(SendOpinionActivity.EXTRA_TAB, 1);
        SendOpinionActivity list = Robolectric.buildActivity(SendOpinionActivity.class, tab).setup().get();
        // a finger on the row's open button, by its word
        SignedInParent.tap(SignedInParent.await(list, list.getString(R.string.open_word)));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OpinionDetailBaseActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(OpinionDetailBaseActivity.class, detail).setup().get();
    }

    @Test
    public void showsTheOpinionWithItsDeviceLinesAndPhoto() throws Exception {
        // A 40x30 PNG in a temp file gives the detail a real image to decode.
        File photo = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OpinionDetailBaseActivity screen = openSentOpinion(photo.getPath());
        TextView text = screen.findViewById(R.id.opinion_detail_myopinion);
        assertTrue(SignedInParent.waitFor(() -> text.getText().toString().endsWith("The map is slow")));
        // Each name keeps the space that stood before its colon, so a line such as the model line
        // yields its name plus a space, one per line.
        assertEquals("단말 모델명 \nOS 버전정보 \nApp 버전정보 \n전화번호 \n",
                ((TextView) screen.findViewById(R.id.opinion_detail_info_edittext)).getText().toString());
        // the phone number is shown with dashes
        assertEquals("Pixel\n15\n1.0\n010-1234-5678\n",
                ((TextView) screen.findViewById(R.id.opinion_detail_info_edittext_value)).getText().toString());
        ImageView image = screen.findViewById(R.id.opinion_detail_content_Image);
        assertTrue(SignedInParent.waitFor(() -> image.getDrawable() != null));
    }

    @Test
    public void aDeviceLineWithoutAValueShowsABlankValue() throws Exception {
        // a T ID parent whose ID was not known when the opinion was sent
        OpinionDetailBaseActivity screen = openSentOpinion("단말 모델명 : Pixel\nOS 버전정보 : 15\nApp 버전정보 : 1.0\nT아이디 : ", null);
        TextView text = screen.findViewById(R.id.opinion_detail_myopinion);
        assertTrue(SignedInParent.waitFor(() -> text.getText().toString().endsWith("The map is slow")));
        // A line with nothing after its colon yields an empty value, so the value column ends with
        // two line breaks in a row.
        assertEquals("Pixel\n15\n1.0\n\n", ((TextView) screen.findViewById(R.id.opinion_detail_info_edittext_value)).getText().toString());
    }

    @Test
    public void deletingIsConfirmedThenRemovedFromTheServer() throws Exception {
        OpinionDetailBaseActivity screen = openSentOpinion(null);
        TextView text = screen.findViewById(R.id.opinion_detail_myopinion);
        assertTrue(SignedInParent.waitFor(() -> text.getText().length() > 0));
        // No photo was sent, so the image view is GONE rather than empty.
        assertEquals(View.GONE, screen.findViewById(R.id.opinion_detail_content_Image).getVisibility());

        screen.findViewById(R.id.opinion_delete).performClick();
        SignedInParent.waitFor(() -> true);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(SignedInParent.find(ask.getWindow().getDecorView(), screen.getString(R.string.opinion_delete)) != null);
        // The cancel path: the screen stays open and the opinion text stays in the server state.
        SignedInParent.click(ask.getWindow().getDecorView(), screen.getString(R.string.popup_alert_cancel));
        SignedInParent.waitFor(() -> true);
        assertFalse(screen.isFinishing());
        assertTrue(parent.state().contains("The map is slow"));

        screen.findViewById(R.id.opinion_delete).performClick();
        SignedInParent.waitFor(() -> true);
        // The OK path, through the newest dialog shown by the second press.
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        // 3 is the result code the detail sets after a deletion, for the list to read.
        assertEquals(3, shadowOf(screen).getResultCode());
        assertFalse(parent.state().contains("The map is slow"));
    }
}
