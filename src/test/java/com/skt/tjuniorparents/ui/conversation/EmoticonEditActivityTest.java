/*
 * Checks that deleting one of a parent's own emoticons changes both the server and the talk. The
 * test signs a parent in with a scripted server state. It opens the talk so its emoticon manager
 * loads category C001 with two custom images. It then opens the edit screen for C001, checks and
 * deletes the first row, and saves and confirms. Finally it reads the result code, the manager's
 * remaining items and the server state.
 */
package com.skt.tjuniorparents.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Deleting the parent's own emoticons: the checked ones go from the server and from the talk's emoticons. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmoticonEditActivityTest {
    /**
     * The C001 custom list holds image 501 first and 502 second, so row 0 of the edit list is 501
     * and 502 is expected to survive.
     */
    private static final String INPUT = "{\"service\":{\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
            + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]},"
            + "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"O\",\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]}],"
            + "\"talk/emoticon/category\":{\"template\":[{\"type\":\"C001\",\"name\":\"Face frames\"}],"
            + "\"custom\":[{\"type\":\"C001\",\"images\":[{\"idx\":\"501\",\"image\":\"http://127.0.0.1:1/a.png\"},{\"idx\":\"502\",\"image\":\"http://127.0.0.1:1/b.png\"}]}]}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        // Runs after each test and stops the SignedInParent that the test assigned.
        parent.stop();
    }

    @Test
    public void theCheckedEmoticonIsDeletedAndTheOtherStays() throws Exception {
        parent = new SignedInParent(INPUT);
        // the talk loads the emoticons that the edit screen lists
        Intent talk = new Intent(parent.app, ConversationActivity.class).putExtra("INTENT_EXTRA_TALK_MEMBER_ID", "c1")
                .putExtra("INTENT_EXTRA_TALK_TYPE", "O").putExtra("INTENT_EXTRA_TALKIDX", "7").putExtra(NEJni.callProcess(""), "Mina");
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, talk).setup().get();
        EmoticonManager emoticons = conversation.getEmoticonManager();
        // The captured manager must hold both custom images before the edit screen opens,
        // otherwise the list would start with fewer rows.
        assertTrue(SignedInParent.waitFor(() -> emoticons != null && emoticons.getCategoryItems("C001").size() == 2));

        EmoticonEditActivity edit = Robolectric.buildActivity(EmoticonEditActivity.class,
                new Intent(parent.app, EmoticonEditActivity.class).putExtra("ExtraKeyEmoticonType", "C001")).setup().get();
        RecyclerView list = edit.findViewById(R.id.edit_list);
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.emoticonCheckBox)).setChecked(true);
        // Delete only takes the checked row out of the list. The manager and the server are
        // checked only after the later save and its confirmation.
        edit.findViewById(R.id.edit_delete_btn).performClick();
        assertTrue(SignedInParent.waitFor(() -> list.getChildCount() == 1));
        View save = edit.findViewById(R.id.edit_save_btn);
        // A true visible rect means the save button is on screen, so the click matches a button
        // the user can reach.
        assertTrue(save.getGlobalVisibleRect(new Rect()));
        save.performClick();
        // Save asks for confirmation in a dialog. The helper finds the OK text in that dialog's
        // views and reports whether it could click it.
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.popup_alert_ok)));

        assertTrue(SignedInParent.waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // After the save, the manager's C001 list holds 502 alone, the row that was left
        // unchecked.
        assertEquals("502", emoticons.getCategoryItems("C001").get(0).getCode());
        assertEquals(1, emoticons.getCategoryItems("C001").size());
        // The server state no longer mentions "501" as a quoted value, so the delete reached the
        // server as well as the manager.
        assertFalse(parent.state().contains("\"501\""));
    }
}
