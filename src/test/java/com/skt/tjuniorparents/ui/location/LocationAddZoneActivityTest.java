/*
 * Opens LocationAddZoneActivity through open, which signs a parent in and hands the screen one
 * existing zone plus a picked spot named Home at 37.5665, 126.9780 with radius 300. Each test then
 * presses register or drags the radius slider, and where the existing zone lies decides the case.
 * Far away, the screen finishes with RESULT_OK and the spot as its result. Close by, a dialog with
 * the overlap message shows and the screen stays open.
 */
package com.skt.tjuniorparents.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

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

/** Adding a safe zone: a free spot is handed back to the location screen, one overlapping another zone is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationAddZoneActivityTest {
    /**
     * Made by open, which each test calls before anything else, so the stop in tearDown finds it
     * set.
     */
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Builds a zone from plain strings, the form the screens carry them in; it is static and
     * package-visible so LocationZoneActivityTest builds its other zones with it too.
     */
    static SafeZoneInfo zone(String idx, String name, String lat, String lon, String area) {
        SafeZoneInfo z = new SafeZoneInfo();
        z.mIdx = idx;
        z.mName = name;
        z.mLat = lat;
        z.mLon = lon;
        z.mArea = area;
        return z;
    }

    /** The screen as the location screen opens it: the child, the child's zones and the picked spot. */
    private LocationAddZoneActivity open(SafeZoneInfo existing) throws Exception {
        parent = new SignedInParent("{}");
        SafeZoneList zones = new SafeZoneList();
        // The list holds only the zone passed in, so each case turns on that one zone's place
        // alone.
        zones.mLocationZoneList = new ArrayList<>();
        zones.mLocationZoneList.add(existing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationAddZoneActivity.class)
                .putExtra("ChildInfo", parent.child)
                .putExtra("LocationZoneList", zones)
                .putExtra("LocationZoneItem", zone("", "Home", "37.5665", "126.9780", "300"));
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        LocationAddZoneActivity screen = Robolectric.buildActivity(LocationAddZoneActivity.class, intent).setup().get();
        SignedInParent.waitFor(() -> true);
        return screen;
    }

    @Test
    public void aFreeSpotIsHandedBackAsTheNewZone() throws Exception {
        // School lies about 2.5 degrees of latitude south, some 270 km from Home, far beyond two
        // 300 m radii.
        LocationAddZoneActivity screen = open(zone("z1", "School", "35.1000", "129.0000", "300"));
        screen.findViewById(R.id.btn_regi).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the picked spot itself: name, latitude and radius come back as they
        // were given to open.
        SafeZoneInfo added = (SafeZoneInfo) shadowOf(screen).getResultIntent().getSerializableExtra("");
        assertNotNull(added);
        assertEquals("Home", added.mName);
        assertEquals("37.5665", added.mLat);
        assertEquals("300", added.mArea);
    }

    @Test
    public void aSpotOverlappingAnotherZoneIsRefused() throws Exception {
        // School sits 0.0005 degrees of latitude north of Home (about 55 m) on the same longitude,
        // well inside two 300 m radii.
        LocationAddZoneActivity screen = open(zone("z1", "School", "37.5670", "126.9780", "300"));
        screen.findViewById(R.id.btn_regi).performClick();
        SignedInParent.waitFor(() -> true);

        // A refused spot leaves the screen open, and the newest dialog must be showing with the
        // overlap message.
        assertFalse(screen.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(SignedInParent.find(dialog.getWindow().getDecorView(), screen.getString(R.string.lo_zone_pop_overlap_msg)));
    }

    /** The radius slid out over a zone 1.5 km away is refused: the zone, its label and the slider keep the radius before, and it registers with it. */
    @Test
    public void aRadiusRefusedAsOverlappingIsNotKept() throws Exception {
        // School lies 0.0135 degrees of latitude north, about 1.5 km: clear of Home at radius 300,
        // but the slider's far end is refused.
        LocationAddZoneActivity screen = open(zone("z1", "School", "37.5800", "126.9780", "300"));
        SeekBar radius = screen.findViewById(R.id.sb_zone_area);
        SignedInParent.drag(radius, radius.getWidth(), 0);
        assertNotNull(SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.lo_zone_pop_overlap_msg)));

        // Progress 0 is where the slider stood for radius 300 at open, so the refusal puts it back
        // there and the label still reads 300.
        assertEquals(0, radius.getProgress());
        assertEquals(screen.getString(R.string.pcl_zone_area, "300"), ((TextView) screen.findViewById(R.id.tv_zone_area)).getText().toString());
        screen.findViewById(R.id.btn_regi).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("300", ((SafeZoneInfo) shadowOf(screen).getResultIntent().getSerializableExtra("")).mArea);
    }
}
