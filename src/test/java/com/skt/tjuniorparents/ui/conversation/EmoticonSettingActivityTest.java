/*
 * Checks the category settings screen opened from the talk's emoticon panel. Each test stores a
 * saved order in preferences and signs in. It opens the talk and waits for the manager's sorted
 * categories, then reaches the settings screen through the panel's settings button. The first test
 * drags a row, saves, and checks the stored order and the manager's new order. The other two check
 * how a stored order merges with the three-category catalogue.
 */
package com.skt.tjuniorparents.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import app.conversation.EmoticonSettingAdapter;
import app.emoticon.CategoryItem;

/** The parent's emoticon categories (the talk's setting button): the server's catalogue in the order the parent saved; a new order is saved and the talk's categories follow it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmoticonSettingActivityTest {
    /**
     * The catalogue lists C001 Cats, C002 Dogs and C003 Birds in that order, which is the fallback
     * order the tests expect.
     */
    private static final String INPUT = "{\"service\":{\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
            + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]},"
            + "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"O\",\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]}],"
            + "\"talk/emoticon/category\":{\"template\":[{\"type\":\"C001\",\"name\":\"Cats\"},{\"type\":\"C002\",\"name\":\"Dogs\"},"
            + "{\"type\":\"C003\",\"name\":\"Birds\"}]}}}";
    /**
     * Preference key for the saved order. Its m1 prefix matches the signed-in parent's own id in
     * INPUT.
     */
    private static final String KEY = "m1_KEY_SETTINGS_EMOTICON_LIST";
    private SignedInParent parent;
    /**
     * Kept so the first test can read the talk's manager after the settings screen has saved.
     */
    private ConversationActivity talk;

    @After
    public void stop() {
        parent.stop();
    }

    /** The talk with the child; once its emoticons are loaded, the emoticon panel's setting button opens the category settings. */
    private EmoticonSettingActivity open(String savedOrder) throws Exception {
        parent = new SignedInParent(INPUT);
        // Written before the talk is built so the saved order is already stored when the emoticons
        // load.
        PrefsHelper.getInstance(parent.app).putString(KEY, savedOrder);
        Intent intent = new Intent(parent.app, ConversationActivity.class)
                .putExtra("INTENT_EXTRA_TALK_MEMBER_ID", "c1").putExtra("INTENT_EXTRA_TALK_TYPE", "O")
                .putExtra("INTENT_EXTRA_TALKIDX", "7").putExtra(NEJni.callProcess(""), "Mina");
        talk = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertTrue(SignedInParent.waitFor(() -> talk.getEmoticonManager() != null && !talk.getEmoticonManager().getSortedCategories().isEmpty()));
        // the emoticon panel opens under the input, its setting button on the screen
        talk.findViewById(R.id.conversation_emoticon_btn).performClick();
        SignedInParent.tap(SignedInParent.await(talk, talk.getString(R.string.settings_word)));
        // Robolectric only records started activities, so the intent is read here and the settings
        // screen is built from it by hand.
        Intent next = shadowOf(talk).getNextStartedActivity();
        assertEquals(EmoticonSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EmoticonSettingActivity.class, next).setup().get();
    }

    /**
     * Collects the name text of each laid-out row in display order, so a list comparison checks
     * both content and order.
     */
    private static List<String> shown(EmoticonSettingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.emoticonSettingListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvEmoticonName)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsTheCataloguesCategoriesAndSavesANewOrder() throws Exception {
        EmoticonSettingActivity screen = open("");
        assertEquals(List.of("Cats", "Dogs", "Birds"), shown(screen));
        // Save stays disabled until the order changes.
        assertFalse(screen.findViewById(R.id.emoticonSettingSaveBtn).isEnabled());

        // a drag of the first row below the second, as the list's touch helper reports it
        RecyclerView list = screen.findViewById(R.id.emoticonSettingListView);
        EmoticonSettingAdapter adapter = (EmoticonSettingAdapter) list.getAdapter();
        // Moving 0 to 1 turns Cats, Dogs, Birds into Dogs, Cats, Birds. onClearView marks the end
        // of the drag, after which save is expected to enable.
        adapter.onItemMoved(0, 1);
        adapter.onClearView(list, list.findViewHolderForAdapterPosition(1));
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.emoticonSettingSaveBtn).isEnabled()));
        screen.findViewById(R.id.emoticonSettingSaveBtn).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = PrefsHelper.getInstance(parent.app).getStringOr(KEY, null);
        // The positions of the three type codes in the stored text must run C002, C001, C003.
        assertTrue(saved, saved.indexOf("C002") < saved.indexOf("C001") && saved.indexOf("C001") < saved.indexOf("C003"));
        // the talk builds its emoticon tabs from the manager's categories, now in the new order
        List<String> order = new ArrayList<>();
        // The talk is not reopened, so the manager's sorted categories must already follow the
        // order just saved.
        for (CategoryItem c : talk.getEmoticonManager().getSortedCategories()) order.add(c.getType());
        assertEquals(List.of("C002", "C001", "C003"), order);
    }

    @Test
    public void aSavedOrderComesFirstAndNewCategoriesFollowInCatalogueOrder() throws Exception {
        // Saved C003, C001 gives Birds, Cats. C002, missing from the saved order, follows as Dogs
        // in catalogue order.
        EmoticonSettingActivity screen = open("[{\"type\":\"C003\"},{\"type\":\"C001\"}]");
        assertEquals(List.of("Birds", "Cats", "Dogs"), shown(screen));
    }

    @Test
    public void aSavedOrderNamingACategoryTwiceFallsBackToTheCatalogue() throws Exception {
        // A saved order naming C003 twice is not used, and the screen shows the plain catalogue
        // order.
        EmoticonSettingActivity screen = open("[{\"type\":\"C003\"},{\"type\":\"C003\"}]");
        assertEquals(List.of("Cats", "Dogs", "Birds"), shown(screen));
    }
}
