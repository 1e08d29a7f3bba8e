package com.skt.tjuniorparents.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.jni.NEJni;
import com.skt.Tmap.TMapView;
import com.skt.lib_commonmodule.ui.common.LoadingDialog;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.location.CurrentLocationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import safety.data.MedicalFacility;

/** The location screen of the signed-in parent's child. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationMainActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Opens the screen for a parent whose child has sent no location. */
    private LocationMainActivity open() throws Exception {
        return open("{}");
    }

    /** Opens the screen with the server's input file (as JSON). */
    private LocationMainActivity open(String input) throws Exception {
        parent = new SignedInParent(input);
        // the screen looks its running services up under a hidden service name: the activity manager stands under it
        ShadowContextImpl context = Shadow.extract(parent.app.getBaseContext());
        context.setSystemService(NEJni.callProcess(""), parent.app.getSystemService(ActivityManager.class));
        return Robolectric.buildActivity(LocationMainActivity.class).setup().get();
    }

    @Test
    public void aFreshFixTapAsksTheChildsLocationOnce() throws Exception {
        LocationMainActivity screen = open();
        // the taps wait for the screen's location answers (its note), as a user sees them
        SignedInParent.await(screen, screen.getString(R.string.location_main_message_empty, "Mina"));
        SignedInParent.tap(SignedInParent.find((View) screen.findViewById(R.id.iv_setup).getParent(), screen.getString(R.string.settings_word)));
        View again = screen.findViewById(R.id.ll_request_location_data_error_btn);
        assertTrue(again.isShown());
        SignedInParent.tap(SignedInParent.find(again, screen.getString(R.string.pcl_request_location_word)));
        // each answer of location/now starts the fix service; the refresh animation must not ask again (tasks run one
        // at a time, as idling would not end while it does)
        int asked = 0;
        for (int i = 0; i < 1000 && (i < 100 || asked == 0); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(20);
            for (Intent started; (started = shadowOf(parent.app).getNextStartedService()) != null; ) {
                if (CurrentLocationService.class.getName().equals(started.getComponent().getClassName())) asked++;
            }
        }
        assertEquals(1, asked);
    }

    /** The tutorial cover shows on the first visit and closes by its Close; a second visit shows it no more, nor "Search here again" before a search. */
    @Test
    public void aSecondVisitShowsNoTutorialCover() throws Exception {
        LocationMainActivity first = open();
        SignedInParent.tap(SignedInParent.find(first.findViewById(R.id.rl_tutorial), first.getString(R.string.close_word)));
        assertFalse(first.findViewById(R.id.rl_tutorial).isShown());
        LocationMainActivity again = Robolectric.buildActivity(LocationMainActivity.class).setup().get();
        SignedInParent.await(again, again.getString(R.string.location_main_message_empty, "Mina"));
        assertFalse(again.findViewById(R.id.rl_tutorial).isShown());
        assertNull(SignedInParent.find(again.getWindow().getDecorView(), again.getString(R.string.pcl_refresh_word)));
    }

    /** A finger on the child's place row, then the panel drawn up by finger: it opens (its sliding part fills it). */
    @Test
    public void thePanelDrawnUpAfterATapOnThePlaceRowOpens() throws Exception {
        LocationMainActivity screen = open();
        View row = SignedInParent.await(screen, screen.getString(R.string.location_main_message_empty, "Mina"));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // the screen's notes on the missing location, closed by their OK
            if (shown.isShowing()) SignedInParent.tap(SignedInParent.find(shown.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok)));
        }
        SlidingUpPanelLayout panel = screen.findViewById(R.id.sliding_panel);
        SignedInParent.tap(row);
        SignedInParent.drag(row, -panel.getHeight());
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
    }

    /** A hospital tapped in the safe-map list shows its detail; its back arrow lists it again. */
    @Test
    public void aHospitalTappedInTheSafeMapListShowsItsDetail() throws Exception {
        // the operator's hospitals, two children's clinics in one building (no phone numbers: their link colour is a hidden string)
        String clinic = "\"latitude\":\"37.5665000\",\"longitude\":\"126.9780000\",\"medicalSubject\":\"Pediatrics\",\"filter\":[\"F002\"]}";
        LocationMainActivity screen = open("{\"service\":{\"location/medical\":[{\"name\":\"Mina Kids Clinic\"," + clinic
                + ",{\"name\":\"Hana Kids Clinic\"," + clinic + "]}}");
        // once the screen's start is done (its note shows), the rows' inflater stands under the hidden service name
        // that the start looked the activity manager up under
        SignedInParent.await(screen, screen.getString(R.string.location_main_message_empty, "Mina"));
        ((ShadowContextImpl) Shadow.extract(parent.app.getBaseContext())).setSystemService(NEJni.callProcess(""), LayoutInflater.from(screen));
        // the category menu is named by hidden strings: the screen's own hospital search asks the children's clinics
        // (F002) of the hospital type (a hidden code) around the map's centre; its answer keeps the list
        LocationMainActivity.updateTitles(screen, NEJni.callProcess(""), "F002");
        assertTrue(SignedInParent.waitFor(() -> LocationMainActivity.getLocationList(screen) != null && !LocationMainActivity.getLocationList(screen).isEmpty()));
        // two fingers drawn together zoom the map out past 14: the markers show, and the fingers' lift on the map, as a
        // tap, finds the clinics' shared marker and lists them
        SlidingUpPanelLayout panel = screen.findViewById(R.id.sliding_panel);
        pinch(panel, ((ViewGroup) screen.findViewById(R.id.fl_map_view)).getChildAt(0), 160, 40);
        // the panel opens by animation, which the host runs only when frames are drawn: a frame is drawn each step
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        SignedInParent.waitFor(() -> { panel.getRootView().draw(frame); return panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED; });
        assertTrue(SignedInParent.find(screen.findViewById(R.id.lv_safe_map_search_list), "Hana Kids Clinic") != null);
        // each redraw asks the child's emergency status: once its answer is in (the loading note closes), the clinics'
        // marker stays on the map
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
        TMapView map = (TMapView) ((ViewGroup) screen.findViewById(R.id.fl_map_view)).getChildAt(0);
        assertTrue(map.getAllMarkerItem2().stream().anyMatch(marker -> marker.getID().endsWith("Kids Clinic")));
        SignedInParent.tap(SignedInParent.await(screen, "Mina Kids Clinic"));
        View detail = screen.findViewById(R.id.ll_medical_info_layout);
        assertTrue(SignedInParent.find(detail, "Mina Kids Clinic") != null && SignedInParent.find(detail, "Pediatrics") != null);
        SignedInParent.tap(SignedInParent.find(detail, screen.getString(R.string.back_word)));
        assertTrue(SignedInParent.find(screen.findViewById(R.id.lv_safe_map_search_list), "Mina Kids Clinic") != null);
    }

    /** "Search here again", once the map is drawn aside from a children's clinics search, asks children's clinics again. */
    @Test
    public void searchHereAgainAsksTheHospitalKindChosen() throws Exception {
        LocationMainActivity screen = open("{\"service\":{\"location/medical\":[" + hospital("Mina Kids Clinic", "37.5665000", "F002")
                + "," + hospital("Hana Medicine Clinic", "37.5665000", "F003") + "]}}");
        SignedInParent.await(screen, screen.getString(R.string.location_main_message_empty, "Mina"));
        LocationMainActivity.updateTitles(screen, NEJni.callProcess(""), "F002");
        assertTrue(SignedInParent.waitFor(() -> LocationMainActivity.getLocationList(screen) != null));
        ArrayList<?> found = LocationMainActivity.getLocationList(screen);
        SignedInParent.drag(((ViewGroup) screen.findViewById(R.id.fl_map_view)).getChildAt(0), 40, 0);
        SignedInParent.tap(SignedInParent.await(screen, screen.getString(R.string.pcl_refresh_word)));
        assertTrue(SignedInParent.waitFor(() -> LocationMainActivity.getLocationList(screen) != found));
        assertEquals("[Mina Kids Clinic]", names(LocationMainActivity.getLocationList(screen)));
    }

    /** An operator's hospital row at the given latitude (the map's default longitude) under one category code. */
    private static String hospital(String name, String latitude, String filter) {
        return "{\"name\":\"" + name + "\",\"latitude\":\"" + latitude + "\",\"longitude\":\"126.9850000\",\"medicalSubject\":\"Pediatrics\",\"filter\":[\"" + filter + "\"]}";
    }

    private static String names(ArrayList<?> hospitals) {
        return hospitals.stream().map(h -> ((MedicalFacility) h).name).collect(Collectors.toList()).toString();
    }

    /**
     * Two fingers put on the middle of the map, their spread drawn from one width to another in ten steps, then lifted;
     * handed to the panel layout that holds the map, since the host's split of a two-finger event drops the offsets of
     * the views above the split (a second finger would reach the views over the map that far lower).
     */
    private static void pinch(View panel, View map, float from, float to) {
        int[] at = new int[2], top = new int[2];
        map.getLocationInWindow(at);
        panel.getLocationInWindow(top);
        float x = at[0] - top[0] + map.getWidth() / 2f, y = at[1] - top[1] + map.getHeight() / 2f;
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        for (int i = 0; i <= 13; i++) {
            float half = (from + (to - from) * Math.min(Math.max(i - 1, 0), 10) / 10f) / 2;
            MotionEvent.PointerCoords[] spots = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            spots[0].x = x - half;
            spots[1].x = x + half;
            spots[0].y = spots[1].y = y;
            int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : i == 12 ? MotionEvent.ACTION_POINTER_UP | second : i == 13 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            panel.dispatchTouchEvent(MotionEvent.obtain(0, i * 30, action, i == 0 || i == 13 ? 1 : 2, fingers, spots, 0, 0, 1, 1, 0, 0,
                    InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
