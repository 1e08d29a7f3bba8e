package com.skt.tjuniorparents.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.location.CurrentLocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/** The location screen of the signed-in parent's child. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationMainActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void aFreshFixTapAsksTheChildsLocationOnce() throws Exception {
        parent = new SignedInParent("{}");
        // the screen looks its running services up under a hidden service name: the activity manager stands under it
        ShadowContextImpl context = Shadow.extract(parent.app.getBaseContext());
        context.setSystemService(NEJni.callProcess(""), parent.app.getSystemService(ActivityManager.class));
        LocationMainActivity screen = Robolectric.buildActivity(LocationMainActivity.class).setup().get();
        screen.findViewById(R.id.iv_setup).performClick();
        View again = screen.findViewById(R.id.ll_request_location_data_error_btn);
        assertTrue(again.isShown());
        again.performClick();
        // each answer of location/now starts the fix service; the refresh animation must not ask again (tasks run one
        // at a time, as idling would not end while it does)
        int asked = 0;
        for (int i = 0; i < 300 && (i < 100 || asked == 0); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(20);
            for (Intent started; (started = shadowOf(parent.app).getNextStartedService()) != null; ) {
                if (CurrentLocationService.class.getName().equals(started.getComponent().getClassName())) asked++;
            }
        }
        assertEquals(1, asked);
    }
}
