package com.skt.tjuniorparents.ui.report;

import static com.skt.tjuniorparents.SignedInParent.await;

import android.app.Activity;
import android.content.Intent;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;


/** An app's detail in the usage report: what the child's phone sent about the app (input file). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportAppDetailActivityTest {

    private SignedInParent parent;

    @Before
    public void signedInWithAChild() throws Exception {
        parent = new SignedInParent(new String(getClass().getResourceAsStream("/p5/input.json").readAllBytes(), StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        parent.stop();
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
