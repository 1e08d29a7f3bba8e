package com.skt.tjuniorparents.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ChildLookupResult;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The child registration wizard's end: the confirm step saves the child in the server and this
 * last screen follows; "add another child" starts the wizard again. (The info, address and
 * confirm steps read their two extras under one hidden name; the confirm step here is handed the
 * Intent that the address step builds, its extras in the order they are put.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChildAddCompleteActivityTest {
    private SignedInParent parent;

    /** The address step's Intent: its two extras, put under one hidden name, read back in the order put. */
    private static final class AddressStepIntent extends Intent {
        private final List<Serializable> extras = new ArrayList<>();

        AddressStepIntent(Context from, ChildProfile child, ChildLookupResult lookup, boolean joining) {
            super(from, ChildAddConfirmActivity.class);
            putExtra("", child);
            putExtra("", lookup);
            putExtra("", joining);
        }

        @Override
        public Intent putExtra(String name, Serializable value) {
            extras.add(value);
            return this;
        }

        @Override
        public Serializable getSerializableExtra(String name) {
            return extras.remove(0);
        }
    }

    @After
    public void stop() {
        parent.stop();
    }

    /** Saved with only a school and no nickname, the child is the parent's own on home, named as its phone (looked up by the wizard) reports itself. */
    @Test
    public void aChildWithOnlyASchoolIsSavedTheWizardEndsHereAndHomeShowsTheChild() throws Exception {
        parent = new SignedInParent("{\"children\":{\"01098765432\":{\"profile\":{\"name\":\"Junho Lee\"}}}}");
        ChildProfile child = new ChildProfile(); // as the steps before leave it: a school, no home or academy
        child.mMdn = "010-9876-5432";
        child.mRealName = "Junho";
        child.mSex = "M";
        child.mBirth = "20160101";
        child.mDevice = "A";
        child.mChildNickname = "";
        child.mRelationName = "Mom";
        child.mSchool = "Hanbit Elementary";
        child.mSchoolAddress = "12 School-ro";
        child.mSchoolLat = "37.5670";
        child.mSchoolLon = "126.9780";
        child.mSchoolAddressDetail = child.mAddressDetail = child.mAcademyAddressDetail = "";
        ChildLookupResult lookup = new ChildLookupResult();
        lookup.isLegalRepresentative = "0";
        lookup.isAddressExist = "N";
        ChildAddConfirmActivity confirm = Robolectric.buildActivity(ChildAddConfirmActivity.class,
                new AddressStepIntent(parent.app, child, lookup, true)).setup().get();
        assertEquals("12 School-ro", ((TextView) confirm.findViewById(R.id.tvAddr1)).getText().toString());
        confirm.findViewById(R.id.btnNext).performClick();
        assertTrue(SignedInParent.waitFor(confirm::isFinishing));
        assertEquals(ChildAddCompleteActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(parent.state().contains("\"schoolAddress\": \"12 School-ro\""));
        SignedInParent.await(Robolectric.buildActivity(ParentMainHomeActivity.class).setup().get(), "Junho Lee");
    }

    @Test
    public void addingAnotherChildStartsThePhoneStepAgain() throws Exception {
        parent = new SignedInParent("{}");
        ChildAddCompleteActivity screen = Robolectric.buildActivity(ChildAddCompleteActivity.class,
                new Intent(parent.app, ChildAddCompleteActivity.class)).setup().get();
        TextView start = SignedInParent.await(screen, screen.getString(R.string.pcr_add_child_complete_start_app_btn));
        // laid out as used: the buttons under the guide, on the screen
        int[] guide = new int[2], button = new int[2];
        screen.findViewById(R.id.tv_add_popup_msg).getLocationInWindow(guide);
        start.getLocationInWindow(button);
        assertTrue(guide[1] < button[1] && button[1] + start.getHeight() <= screen.getWindow().getDecorView().getHeight());
        SignedInParent.await(screen, screen.getString(R.string.pcr_add_child_complete_add_more_btn)).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChildAddPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isJoin", false));
        assertTrue(screen.isFinishing());
    }
}
