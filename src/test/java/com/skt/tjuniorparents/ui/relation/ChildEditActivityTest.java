/*
 * Tests the child profile screen against a fake server, each test starting from a child that
 * signIn gives only a school address and stores as the current child. open builds the screen with
 * that child in the ChildInfo extra and waits until its name is bound. The tests pick a relation
 * on its own screen and hand the result back, and try to save without a school address. They also
 * delete with and without a reachable server, and take a camera photo by writing an image to the
 * address the screen passes. Each outcome is checked through toasts, dialogs, the activity result
 * and parent.state().
 */
package com.skt.tjuniorparents.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.relation.RelationSelectActivity;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;

import util2.PrefManager;

/** The child's profile: shown from the app's data, edited (relation picked on its screen) and deleted in the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChildEditActivityTest {
    private SignedInParent parent;

    @Before
    public void signIn() throws Exception {
        // Empty seed; the child comes from the fake parent and is filled in here field by field.
        parent = new SignedInParent("{}");
        parent.child.mDevice = "A";
        parent.child.mSex = "M";
        parent.child.mBirth = "20150301";
        parent.child.mSchool = "Hanbit Elementary";
        parent.child.mSchoolAddress = "12 School-ro";
        parent.child.mSchoolLat = "37.5670";
        parent.child.mSchoolLon = "126.9780";
        parent.child.mRelationName = "Mom"; // only a school: no home or academy
        // Stored before any screen is built, so a test that changes a field must store the child
        // again, as withoutASchoolAddressNothingIsSent does.
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
    }

    @After
    public void stop() {
        parent.stop();
    }

    /** As the home screen's profile card opens it. */
    private ChildEditActivity open() {
        // The same child is also passed as the ChildInfo extra.
        Intent intent = new Intent(parent.app, ChildEditActivity.class).putExtra("ChildInfo", parent.child);
        ChildEditActivity screen = Robolectric.buildActivity(ChildEditActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.tvChildRealName);
        // The name is bound after setup, so it is waited for; contentEquals compares the
        // CharSequence without converting it.
        assertTrue(SignedInParent.waitFor(() -> "Mina".contentEquals(name.getText())));
        assertEquals("Mom", ((CommonEditBox) screen.findViewById(R.id.etRelation)).getTrimmedText());
        // the address fields have room (they were a few pixels wide)
        assertTrue(((CommonEditBox) screen.findViewById(R.id.etAddr2_1)).getEditText().getWidth()
                > screen.getWindow().getDecorView().getWidth() / 2);
        return screen;
    }

    @Test
    public void aRelationPickedOnItsScreenIsSavedOnTheChild() throws Exception {
        ChildEditActivity screen = open();
        screen.findViewById(R.id.viewRelation).performClick();
        // The relation screen is started for a result, and its intent is reused to build that
        // screen here.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RelationSelectActivity.class.getName(), pick.getComponent().getClassName());
        RelationSelectActivity relation = Robolectric.buildActivity(RelationSelectActivity.class, pick).setup().get();
        // the box for another relation has room to type in (it was 36 px wide)
        assertTrue(relation.findViewById(R.id.etEtc).getWidth() > relation.getWindow().getDecorView().getWidth() / 2);
        relation.findViewById(R.id.rbMother).performClick();
        // Confirm sets a result and finishes; its code and data are then read from the shadow.
        relation.findViewById(R.id.btnConfirm).performClick();
        assertTrue(relation.isFinishing());
        // receiveResult delivers the picker's result to the profile screen as the system would on
        // return.
        shadowOf(screen).receiveResult(pick, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());

        String mother = screen.getString(R.string.pcr_child_relation_mother);
        assertEquals(mother, ((CommonEditBox) screen.findViewById(R.id.etRelation)).getTrimmedText());
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertEquals(screen.getString(R.string.pcr_relation_edit_success_toast), ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the opener that the profile changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(parent.state().contains("\"relationName\": \"" + mother + "\""));
        // The school address is still in the saved record though only the relation changed.
        assertTrue(parent.state().contains("\"schoolAddress\": \"12 School-ro\""));
    }

    @Test
    public void withoutASchoolAddressNothingIsSent() throws Exception {
        // An empty school address, with no home or academy set, leaves the child with no address
        // at all.
        parent.child.mSchoolAddress = "";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        ChildEditActivity screen = open();
        // Snapshot of the server state, compared below to show that nothing was sent.
        String before = parent.state();
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(screen.getString(R.string.pcr_child_input_address1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvAddressGuide).getVisibility());
        // The result is ignored: the condition never holds, so the call only gives a stray request
        // time to reach the server before the state is compared.
        SignedInParent.waitFor(() -> false);
        assertFalse(screen.isFinishing());
        assertEquals(before, parent.state());
    }

    @Test
    public void deletingTheChildIsConfirmedThenRemovedFromTheServer() throws Exception {
        ChildEditActivity screen = open();
        screen.findViewById(R.id.btnDelete).performClick();
        // The confirm popup shows as soon as the tap returns, so no wait is needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // click must report that it found and clicked the labelled delete button.
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.pcr_relation_popup_delete_btn)));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertEquals(screen.getString(R.string.pcr_relation_delete_success_toast), ShadowToast.getTextOfLatestToast());
        // Whitespace is stripped because the state is pretty-printed; an empty child array shows
        // the deletion reached the server.
        assertTrue(parent.state().replaceAll("\\s", "").contains("\"child\":[]"));
    }

    @Test
    public void aFailedDeleteShowsTheErrorPopupAndKeepsTheScreen() throws Exception {
        ChildEditActivity screen = open();
        // Stopped after the profile loaded, so only the delete request fails.
        parent.server.stop();
        screen.findViewById(R.id.btnDelete).performClick();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.pcr_relation_popup_delete_btn));
        String body = screen.getString(R.string.popup_alert_network_error_body);
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), body) != null));
        // The screen stays open after the failed delete.
        assertFalse(screen.isFinishing());
    }

    /**
     * The profile photo from the camera (the photo button tapped by its word): the camera app writes the picture to the
     * address the screen gave it, which shows as the new photo and is kept by the server on Save.
     */
    @Test
    public void aProfilePhotoTakenWithTheCameraIsSaved() throws Exception {
        ChildEditActivity screen = open();
        // Permissions are granted on the application shadow so the photo options need not ask for
        // them first.
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        SignedInParent.tap(SignedInParent.find(screen.getWindow().getDecorView(), screen.getString(R.string.profile_photo_word)));
        // The camera icon in the latest dialog launches the capture intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_camera).performClick();

        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT carries the content Uri the camera app is to write to.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.skt.tjuniorparents.fileprovider", photo.getAuthority());
        // Acting as the camera app, the test writes a 60 by 40 JPEG at quality 90 to that Uri;
        // try-with-resources closes the stream so the file is complete before the result is
        // delivered.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with an empty intent, as a camera that wrote to EXTRA_OUTPUT returns.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // A new photo alone is enough to enable Save.
        assertTrue(screen.findViewById(R.id.btnNext).isEnabled());
        assertEquals(screen.getString(R.string.pcr_child_info_edit_input_photo),
                ((TextView) screen.findViewById(R.id.tvProfileExplanation)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Save takes no tap within 600 ms of the photo button's
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        // the server keeps the photo under its download address, which the screens load (not the name of the file sent)
        assertTrue(parent.state().contains("\"image\": \"" + parent.server.base() + "/TJunior/download?idx="));
    }
}
