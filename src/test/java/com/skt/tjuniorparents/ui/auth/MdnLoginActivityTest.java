/*
 * Checks that a successful phone identity check for a person unknown to the server leads to
 * ParentTermsActivity. The test starts a server with no state or input, builds MdnLoginActivity,
 * and replays the page-start callback for the address its WebView loaded. It then calls setNice on
 * the page's JavaScript bridge by reflection, as the page would, and polls for the activity that
 * follows.
 */
package com.skt.tjuniorparents.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import app.callback.KidzApi;
import stubs.server.StandInHost;
import stubs.server.StandInServer;

/** Sign-in by the phone identity check: its page's success callback, for a person new to the service, leads to the terms. */
@RunWith(RobolectricTestRunner.class)
public class MdnLoginActivityTest {
    private StandInServer server;

    @After
    public void stopServer() {
        // Called without a null check; the test assigns the server first.
        server.stop();
    }

    @Test
    public void aPassedIdentityCheckOfANewPersonOpensTheTerms() throws Exception {
        // No state and no input, so the server knows nobody and the person is new.
        server = StandInHost.start(null, null);
        SignedInParent.startedThroughIntro();
        Application app = RuntimeEnvironment.getApplication();
        KidzApi.checkServer(app);
        MdnLoginActivity screen = Robolectric.buildActivity(MdnLoginActivity.class, new Intent(app, MdnLoginActivity.class)).setup().get();

        // the identity check's page, loaded from its address, calls back through the page's bridge
        WebView page = screen.findViewById(R.id.nice_web);
        String address = shadowOf(page).getLastLoadedUrl();
        // Robolectric's WebView only records the loaded address, so the client's page-start
        // callback is invoked by hand with it.
        shadowOf(page).getWebViewClient().onPageStarted(page, address, null);
        Object bridge = shadowOf(page).getJavascriptInterface("cookizNice");
        // Reflection reaches the bridge method through the object's runtime class; setAccessible
        // lets the call through even if that class is not public.
        Method setNice = bridge.getClass().getMethod("setNice", String.class, String.class, String.class, String.class, String.class, String.class);
        setNice.setAccessible(true);
        setNice.invoke(bridge, "0000", "Kim Parent", "01055556666", "19850101", "ci-of-kim", "SKT");

        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue.
        Intent[] next = new Intent[1];
        SignedInParent.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ParentTermsActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
