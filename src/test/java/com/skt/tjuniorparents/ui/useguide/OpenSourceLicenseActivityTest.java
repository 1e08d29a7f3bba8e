/*
 * Checks that the licence screen loads the page bundled in the app's assets into its WebView, that
 * the WebView got room in the layout, and that the asset itself holds the Apache License text;
 * SignedInParent is built with an empty reply and stopped after the test.
 */
package com.skt.tjuniorparents.ui.useguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The open-source licenses: the parent app's bundled page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OpenSourceLicenseActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void showsTheBundledLicensePage() throws Exception {
        parent = new SignedInParent("{}");
        OpenSourceLicenseActivity screen = Robolectric.buildActivity(OpenSourceLicenseActivity.class,
                new Intent(parent.app, OpenSourceLicenseActivity.class)).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.opensourcelicense_main)).getLastLoadedUrl();
        assertEquals("file:///android_asset/P_OSS.html", url);
        assertTrue(screen.findViewById(R.id.opensourcelicense_main).getMeasuredHeight() > 0); // the page has the room under the title
        // try-with-resources closes the asset stream even when the check fails.
        try (InputStream page = screen.getAssets().open("P_OSS.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Apache License"));
        }
    }
}
