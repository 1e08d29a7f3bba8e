package com.skt.tjuniorparents.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The child's power check: a power event of a child under check becomes the parent's power notice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PowerCheckServiceTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Started a second time while it runs, the service still gives one notice (the child and the power state, under hidden keys) for one power event. */
    @Test
    public void aSecondStartStillGivesOneNoticeForOnePowerEvent() throws Exception {
        parent = new SignedInParent("{}");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(parent.app);
        List<Intent> notices = new ArrayList<>();
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getExtras().get("") instanceof Boolean) notices.add(intent);
            }
        }, new IntentFilter(""));
        Intent check = new Intent(parent.app, PowerCheckService.class).putExtra("", "c1");
        Robolectric.buildService(PowerCheckService.class, check).create().startCommand(0, 1).startCommand(0, 2);

        broadcasts.sendBroadcast(new Intent("").putExtra("", "c1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notices.size());
    }
}
