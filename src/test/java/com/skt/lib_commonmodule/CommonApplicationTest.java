/*
 * Checks the application start-up in one Robolectric test. The Application created from the
 * manifest must be a CommonApplication stored as CommonApplication.appContext, and both
 * notification channels must exist, the ordinary one ranked above the monitoring one. The three
 * KidzApi service fields must also be set.
 */
package com.skt.lib_commonmodule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callback.KidzApi;

/** Start-up: the manifest's Application is created and its onCreate sets up channels and network clients. */
@RunWith(RobolectricTestRunner.class)
public class CommonApplicationTest {

    @Test
    public void appStartsFromTheManifestWithChannelsAndClients() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CommonApplication);
        // Reference equality: appContext must hold the very instance Robolectric created, not a
        // copy.
        assertTrue(app == CommonApplication.appContext);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel noti = manager.getNotificationChannel("Cookiz_Noti");
        NotificationChannel monitoring = manager.getNotificationChannel("Cookiz_Noti_monitoring");
        assertNotNull(noti);
        assertNotNull(monitoring);
        // The comparison is strict, so two channels with equal importance fail the test.
        assertTrue(noti.getImportance() > monitoring.getImportance());

        assertNotNull(KidzApi.apiService);
        assertNotNull(KidzApi.locationService);
        assertNotNull(KidzApi.schoolService);
    }
}
