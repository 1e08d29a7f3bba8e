package com.skt.tjuniorparents.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.skt.Tmap.MapUtils;
import com.skt.Tmap.TMapView;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.location.listeners.LocationAutoSettingFragment;
import app.location.listeners.ZoneSettingFragment;
import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;

/** Editing a safe zone: saved in place it is handed back as an edit; a radius overlapping another zone is refused and not kept; moved by address search or map drag; deleting it, once confirmed, hands it back to be removed; one added from the search, or placed on the map after it, opens from its row, and once applied too; the settings made again (a turn, a restored process) load and still ask before a change is dropped. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationZoneActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** The screen as the location screen opens it for the child's zone "School" (and the others given). */
    private LocationZoneActivity open(String input, SafeZoneInfo... others) throws Exception {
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
        zones.mLocationZoneList.addAll(Arrays.asList(others));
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

    /** The radius slid out over a zone 1.5 km away is refused: the zone, its label and the slider keep the radius before, and it is saved with it. */
    @Test
    public void aRadiusRefusedAsOverlappingIsNotKept() throws Exception {
        LocationZoneActivity screen = open("{}", LocationAddZoneActivityTest.zone("z2", "Park", "37.5805", "126.9780", "300"));
        SeekBar radius = screen.findViewById(R.id.sb_zone_area);
        SignedInParent.drag(radius, radius.getWidth(), 0);
        assertTrue(SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.lo_zone_pop_overlap_msg)) != null);

        assertEquals(0, radius.getProgress());
        assertEquals(screen.getString(R.string.pcl_zone_area, "300"), ((TextView) screen.findViewById(R.id.tv_zone_area)).getText().toString());
        screen.findViewById(R.id.btn_regi).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("300", ((SafeZoneInfo) shadowOf(screen).getResultIntent().getSerializableExtra("LocationZoneItem")).mArea);
    }

    /** Places the map's address search and address lookup find (the map requests go to the stand-in server). */
    static final String PLACES = "{\"tmap\":{\"places\":["
            + "{\"name\":\"Hanbit Library\",\"noorLat\":\"37.5700\",\"noorLon\":\"126.9820\",\"upperAddrName\":\"Seoul\","
            + "\"middleAddrName\":\"Jongno-gu\",\"lowerAddrName\":\"Sejong-ro\",\"detailAddrName\":\"12\"},"
            + "{\"name\":\"Hanbit Park\",\"noorLat\":\"37.5400\",\"noorLon\":\"127.0100\",\"upperAddrName\":\"Seoul\","
            + "\"middleAddrName\":\"Yongsan-gu\",\"lowerAddrName\":\"Hangang-ro\",\"detailAddrName\":\"3\"},"
            + "{\"name\":\"City Hall\",\"noorLat\":\"37.5663\",\"noorLon\":\"126.9779\",\"upperAddrName\":\"Seoul\","
            + "\"middleAddrName\":\"Jung-gu\",\"lowerAddrName\":\"Taepyeong-ro\",\"detailAddrName\":\"1\"}]}}";

    @Test
    public void anAddressSearchMovesTheZoneToTheChosenPlace() throws Exception {
        LocationZoneActivity screen = open(PLACES);
        assertTrue(SignedInParent.waitFor(() -> MapUtils.isVerifyApiKey));
        EditText search = screen.findViewById(R.id.et_zone_search);
        search.setText("Hanbit");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TextView count = screen.findViewById(R.id.tv_result);
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.lo_search_result, 2).contentEquals(count.getText())));
        ListView results = screen.findViewById(R.id.lv_result);
        View park = results.getAdapter().getView(1, null, results);
        park.findViewById(R.id.btn_lo_search_select).performClick();

        assertEquals("Hanbit Park", ((TextView) screen.findViewById(R.id.tv_zone_name)).getText().toString());
        assertEquals("Seoul Yongsan-gu Hangang-ro 3", ((TextView) screen.findViewById(R.id.tv_zone_address)).getText().toString());
    }

    private LocationSettingActivity settings;

    /** The add screen, started from the zone tab of the zone settings as the location screen opens them (the child under its hidden key). */
    private LocationAddZoneActivity addScreen() throws Exception {
        parent = new SignedInParent(PLACES.replace("{\"tmap\"", "{\"children\":{\"01012345678\":{\"location/setup\":{\"mode\":\"1\","
                + "\"interval\":\"3000\",\"sTime\":\"0900\",\"eTime\":\"1800\",\"weeks\":[\"W000\"]}}},\"tmap\""));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocationSettingActivity.class).putExtra("", parent.child);
        settings = Robolectric.buildActivity(LocationSettingActivity.class, open).setup().get();
        ((TabLayout) settings.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View add = settings.findViewById(R.id.ll_btn_add_empty);
        assertTrue(SignedInParent.waitFor(add::isShown));
        add.performClick();
        LocationAddZoneActivity screen = Robolectric.buildActivity(LocationAddZoneActivity.class, shadowOf(settings).peekNextStartedActivity()).setup().get();
        assertTrue(SignedInParent.waitFor(() -> MapUtils.isVerifyApiKey));
        return screen;
    }

    /** Registers the zone, hands it back as the zone list reads it (the add screen's result keys are hidden strings) and opens its row: the zone that its edit screen gets. */
    private SafeZoneInfo registerAndOpenItsRow(LocationAddZoneActivity screen) {
        screen.findViewById(R.id.btn_regi).performClick();
        SafeZoneInfo added = (SafeZoneInfo) shadowOf(screen).getResultIntent().getSerializableExtra("");
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("requestCode", 0).putExtra("mode", 0).putExtra("LocationZoneItem", added));
        return openRow();
    }

    private SafeZoneInfo openRow() {
        ListView rows = settings.findViewById(R.id.lv_zone);
        assertTrue(SignedInParent.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_zone).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(LocationZoneActivity.class.getName(), edit.getComponent().getClassName());
        return (SafeZoneInfo) edit.getSerializableExtra("LocationZoneItem");
    }

    /** Takes "Hanbit Park" from the address search. */
    private static void takeFromTheSearch(LocationAddZoneActivity screen) {
        EditText search = screen.findViewById(R.id.et_zone_search);
        search.setText("Hanbit");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = screen.findViewById(R.id.lv_result);
        assertTrue(SignedInParent.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2));
        results.getAdapter().getView(1, null, results).findViewById(R.id.btn_lo_search_select).performClick();
    }

    @Test
    public void aZoneAddedFromTheSearchOpensFromItsRow() throws Exception {
        LocationAddZoneActivity screen = addScreen();
        takeFromTheSearch(screen);
        assertEquals("Hanbit Park", registerAndOpenItsRow(screen).mName);
    }

    /** Taken from the search, then placed on the map: a new zone of the spot's name, whose row opens; applied, it is an insert, opened by the index that the server gave it. */
    @Test
    public void aZonePlacedOnTheMapOpensFromItsRowBeforeAndAfterItIsApplied() throws Exception {
        LocationAddZoneActivity screen = addScreen();
        takeFromTheSearch(screen);
        TMapView map = screen.getMapView();
        map.setCenterPoint(126.9781, 37.5660);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        TextView name = screen.findViewById(R.id.tv_zone_name);
        assertTrue(SignedInParent.waitFor(() -> "City Hall".contentEquals(name.getText())));
        assertEquals("City Hall", registerAndOpenItsRow(screen).mName);

        View apply = settings.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ZoneSettingFragment)
                .findFirst().get().requireView().findViewById(R.id.btn_apply);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the add button's listener takes no tap sooner
        apply.performClick();
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.popup_alert_ok)));
        assertTrue(SignedInParent.waitFor(() -> !apply.isEnabled()));
        assertTrue(openRow().mIdx.matches("\\d+"));
    }

    /** A new zone whose apply fails (the server out of reach) still opens from its row. */
    @Test
    public void aNewZoneOpensFromItsRowAfterItsApplyFailed() throws Exception {
        LocationAddZoneActivity screen = addScreen();
        takeFromTheSearch(screen);
        assertEquals("Hanbit Park", registerAndOpenItsRow(screen).mName);

        View apply = settings.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ZoneSettingFragment)
                .findFirst().get().requireView().findViewById(R.id.btn_apply);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the add button's listener takes no tap sooner
        parent.server.stop();
        apply.performClick();
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.popup_alert_ok)));
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && SignedInParent.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.popup_alert_network_error_body)) != null));
        assertEquals("Hanbit Park", openRow().mName);
    }

    @Test
    public void draggingTheMapNamesTheZoneByTheNearestAddress() throws Exception {
        LocationZoneActivity screen = open(PLACES);
        assertTrue(SignedInParent.waitFor(() -> MapUtils.isVerifyApiKey));
        TMapView map = screen.getMapView();
        map.setCenterPoint(126.9781, 37.5660);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

        TextView name = screen.findViewById(R.id.tv_zone_name);
        assertTrue(SignedInParent.waitFor(() -> "City Hall".contentEquals(name.getText())));
        assertEquals("Seoul Jung-gu Taepyeong-ro 1", ((TextView) screen.findViewById(R.id.tv_zone_address)).getText().toString());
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

    /** The zone settings, with the child's auto setting, made again from their saved state, as a restored process makes them (the screens' onStop can't run here). */
    private LocationSettingActivity settingsMadeAgain() throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"location/setup\":{\"mode\":\"1\","
                + "\"interval\":\"3000\",\"sTime\":\"0900\",\"eTime\":\"1800\",\"weeks\":[\"W000\"]}}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocationSettingActivity.class).putExtra("", parent.child);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(LocationSettingActivity.class, open).setup().pause().saveInstanceState(saved);
        return settings = Robolectric.buildActivity(LocationSettingActivity.class, open).setup(saved).get();
    }

    @Test
    public void theSettingsMadeAgainLoadTheChildsZones() throws Exception {
        View add = settingsMadeAgain().findViewById(R.id.ll_btn_add_empty);
        assertTrue(SignedInParent.waitFor(add::isShown));
    }

    /** Made again, the screen still asks before back drops a change of the auto setting. */
    @Test
    public void backOnTheSettingsMadeAgainAsksBeforeDroppingAChange() throws Exception {
        LocationSettingActivity screen = settingsMadeAgain();
        TextView end = screen.findViewById(R.id.tv_end_time);
        assertTrue(SignedInParent.waitFor(() -> end.getText().length() > 0));
        screen.findViewById(R.id.btn_lo_set_onoff).performClick();

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertTrue(SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_input_cancel_message)) != null);
    }

    /** The auto setting's end at midnight (2400): its time picker opens at midnight, so OK keeps that end, and there is nothing to apply. */
    @Test
    public void theEndPickerOfAMidnightEndKeepsMidnight() throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"location/setup\":{\"mode\":\"1\","
                + "\"interval\":\"3000\",\"sTime\":\"2100\",\"eTime\":\"2400\",\"weeks\":[\"W000\"]}}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocationSettingActivity.class).putExtra("", parent.child);
        settings = Robolectric.buildActivity(LocationSettingActivity.class, open).setup().get();
        View auto = settings.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LocationAutoSettingFragment)
                .findFirst().get().requireView();
        TextView end = auto.findViewById(R.id.tv_end_time);
        assertTrue(SignedInParent.waitFor(() -> end.getText().length() > 0));
        String midnight = end.getText().toString();

        end.performClick();
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.popup_alert_ok)));
        assertEquals(midnight, end.getText().toString());
        assertFalse(auto.findViewById(R.id.btn_apply).isEnabled());
    }
}
