/*
 * Builds a signed-in parent from a JSON body whose service.version entry names release 2.4.0 with
 * version code 12, then opens the version screen. It waits for the latest-release line to show
 * that release and checks the installed-version line. It then taps update and checks which screen
 * is started and which version codes it is given.
 */
package com.skt.tjuniorparents.ui.useguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** App info: the installed version and the operator's latest release from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VersionInformationActivityTest {
    /**
     * Created in the test and stopped after it by stop().
     */
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void showsTheLatestReleaseBesideTheInstalledVersion() throws Exception {
        // versionCode 12 and name 2.4.0 are expected to come back joined as "2.4.0(12)" on the
        // latest-release line.
        parent = new SignedInParent("{\"service\":{\"version\":{\"versionCode\":12,\"compulsion\":0,\"name\":\"2.4.0\",\"notification\":\"Faster home\"}}}");
        VersionInformationActivity screen = Robolectric.buildActivity(VersionInformationActivity.class,
                new Intent(parent.app, VersionInformationActivity.class)).setup().get();
        TextView latest = screen.findViewById(R.id.versioninfo_new_version);
        // Polls instead of asserting at once because the latest-release text is filled in after
        // setup returns.
        assertTrue(SignedInParent.waitFor(() -> latest.getText().toString().contains("2.4.0(12)")));
        // The installed build is expected to be name 1.0.0 with code 1, shown after the Korean
        // "current version" prefix.
        assertEquals("현재 버전 1.0.0(1)", ((TextView) screen.findViewById(R.id.versioninfo_now_version)).getText().toString());

        // the details of the newer release, under the title bar
        assertTrue(screen.findViewById(R.id.btn_update).getTop() >= screen.findViewById(R.id.titleLayout).getBottom());
        screen.findViewById(R.id.btn_update).performClick();
        // Robolectric records started activities instead of launching them, so the intent the
        // click produced can be read back.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VersionInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 matches neither expected code, so a missing extra fails the check instead
        // of passing.
        assertEquals(1, next.getIntExtra("currentVersion", 0));
        assertEquals(12, next.getIntExtra("serverVersion", 0));
    }
}
