package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.AppVersionInfo;
import com.skt.lib_commonmodule.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.callback.KidzErrorCodes;
import app.callback.KidzResponseCallback;
import retrofit2.Response;
import stubs.server.StandInHost;
import stubs.server.StandInServer;
import util2.AppSettings;

/**
 * The network layer as the screens use it: api.KidzApi's wrappers through ApiService, the
 * HeaderInterceptor and KidzResponseCallback, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class KidzApiTest {
    private StandInServer server;
    private Application ctx;

    /** What the callback was handed: one outcome. */
    static class Outcome<T> extends KidzResponseCallback<T> {
        T response;
        String code;
        Object error;
        volatile boolean done;

        @Override
        public void onKidzResponse(T t) {
            response = t;
            done = true;
        }

        @Override
        public void onKidzError(String c, Object o) {
            code = c;
            error = o;
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            for (int i = 0; i < 200 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        File state = File.createTempFile("state", ".json");
        Files.write(state.toPath(), ("{\"members\":{\"m7\":{\"id\":\"m7\",\"store\":{\"child\":"
                + "[{\"childId\":\"c1\",\"childName\":\"Mina\"}]}}}}").getBytes(StandardCharsets.UTF_8));
        server = StandInHost.start(state, null);
        ctx = RuntimeEnvironment.getApplication();
        // As the intro screen does: the clients are rebuilt for the server the changer names.
        app.callback.KidzApi.checkServer(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The envelope's payload is parsed into the call's own type, with the envelope's code. */
    @Test
    public void versionCheckGetsTheServersAnswer() throws Exception {
        Outcome<AppVersionInfo> out = new Outcome<>();
        new KidzApi(ctx).getVersionInfo(out);
        out.await();
        assertEquals("TJ_2000000", out.response.code);
        String ownVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        assertEquals(ownVersion, out.response.version.mName);
        assertEquals(0, out.response.version.mCode);
    }

    /**
     * The member id is kept obfuscated, sent re-encoded as SERVICE-ID and found by the server; an
     * unknown member gets the server's error code, and without an id the profile call is answered
     * on the device without reaching the server.
     */
    @Test
    public void childrenOfTheSignedInMemberOnly() throws Exception {
        AppSettings.setZemId(ctx, "m7", false);
        Outcome<ChildListInfo> mine = new Outcome<>();
        new KidzApi(ctx).getChildren(mine);
        mine.await();
        assertEquals(1, mine.response.mChildList.size());
        assertEquals("c1", mine.response.mChildList.get(0).mId);

        AppSettings.setZemId(ctx, "nobody", false);
        Outcome<ChildListInfo> stranger = new Outcome<>();
        new KidzApi(ctx).getChildren(stranger);
        stranger.await();
        assertEquals("TJ_4030000", stranger.code);
        assertEquals("not signed in", ((JsonObject) stranger.error).get("message").getAsString());

        AppSettings.setZemId(ctx, "", false);
        Outcome<ChildListInfo> signedOut = new Outcome<>();
        new KidzApi(ctx).getChildren(signedOut);
        signedOut.await();
        assertEquals("TJ_9999998", signedOut.code);
    }

    /**
     * The server's maintenance answer (TJ_9000000) reaches the screen as that error and marks the
     * service as under inspection. The stand-in server never answers it, so the envelope is handed
     * to the callback as Retrofit hands it over.
     */
    @Test
    public void maintenanceAnswerMarksTheServiceInspection() throws Exception {
        AppVersionInfo body = new AppVersionInfo();
        body.code = "TJ_9000000";
        Outcome<AppVersionInfo> out = new Outcome<>();
        out.onResponse(null, Response.success(body));
        assertEquals("TJ_9000000", out.code);
        assertTrue(PrefsHelper.getInstance(ctx).getBoolean("KEY_SERVICE_INSPECTION", false));
    }

    /** A server that cannot be reached ends, after the retries, in the network error. */
    @Test
    public void unreachableServerGivesTheNetworkError() throws Exception {
        server.stop();
        Outcome<AppVersionInfo> out = new Outcome<>();
        new KidzApi(ctx).getVersionInfo(out);
        out.await();
        assertEquals(KidzErrorCodes.networkError, out.code);
        assertNotNull(out.error);
    }
}
