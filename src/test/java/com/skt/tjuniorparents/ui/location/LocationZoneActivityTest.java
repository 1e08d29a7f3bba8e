package com.skt.tjuniorparents.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;

/** Editing a safe zone: saved in place it is handed back as an edit; deleting it, once confirmed, hands it back to be removed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationZoneActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** The screen as the location screen opens it for the child's one zone, "School". */
    private LocationZoneActivity open(String input) throws Exception {
        parent = new SignedInParent(input);
        SafeZoneInfo school = new SafeZoneInfo();
        school.mIdx = "z1";
        school.mName = "School";
        school.mLat = "37.5670";
        school.mLon = "126.9780";
        school.mArea = "300";
        SafeZoneList zones = new SafeZoneList();
        zones.mLocationZoneList = new ArrayList<>();
        zones.mLocationZoneList.add(school);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationZoneActivity.class)
                .putExtra("ChildInfo", parent.child)
                .putExtra("LocationZoneList", zones)
                .putExtra("LocationZoneItem", school);
        return Robolectric.buildActivity(LocationZoneActivity.class, intent).setup().get();
    }

    @Test
    public void aZoneSavedInPlaceIsHandedBackAsAnEditNotRefusedAsItsOwnDuplicate() throws Exception {
        LocationZoneActivity screen = open("{}");
        screen.findViewById(R.id.btn_regi).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("mode", 0));
        assertEquals("z1", ((SafeZoneInfo) shadowOf(screen).getResultIntent().getSerializableExtra("LocationZoneItem")).mIdx);
    }

    @Test
    public void deletingAZoneIsConfirmedThenHandedBack() throws Exception {
        LocationZoneActivity screen = open("{}");

        screen.findViewById(R.id.btn_delete).performClick();
        SignedInParent.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(SignedInParent.find(dialog.getWindow().getDecorView(), screen.getString(R.string.lo_zone_pop_delete_msg)) != null);
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(2, result.getIntExtra("mode", 0));
        assertEquals("z1", ((SafeZoneInfo) result.getSerializableExtra("LocationZoneItem")).mIdx);
    }
}
