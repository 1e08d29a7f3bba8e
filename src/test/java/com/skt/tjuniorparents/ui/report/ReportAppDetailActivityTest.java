package com.skt.tjuniorparents.ui.report;

import static com.skt.tjuniorparents.ParentWithChild.await;

import android.app.Activity;
import android.content.Intent;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.ParentWithChild;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.StandInServer;

/** An app's detail in the usage report: what the child's phone sent about the app (input file). */
@RunWith(RobolectricTestRunner.class)
public class ReportAppDetailActivityTest {

    private StandInServer server;

    @Before
    public void signedInWithAChild() throws Exception {
        server = ParentWithChild.start("", new File(getClass().getResource("/p5/input.json").toURI()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheAppTheChildUses() throws Exception {
        // as the report screen opens it for a tapped app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAppDetailActivity.class)
                .putExtra(NEJni.callProcess(""), "com.example.blocks").putExtra("version", "3.1");
        Activity detail = Robolectric.buildActivity(ReportAppDetailActivity.class, intent).setup().get();
        await(detail, "Block Builder");
    }
}
