package com.skt.tjuniorparents.network.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.skt.lib_commonmodule.network.push.DummyLandingActivity;
import com.skt.lib_commonmodule.network.push.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StandInHost;
import stubs.server.StandInServer;
import util2.AppSettings;

/** A pushed message becomes the parent's notification; a new push token is registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class FcmParentListenerServiceTest {
    /**
     * Sent in the message's "key" field next to the ciphertext, so the service decrypts with the
     * key the message carries; 16 characters give a 16-byte AES key.
     */
    private static final String KEY = "0123456789abcdef";

    /** The message as the push server sends it: the JSON of the push, AES-encrypted, in hex. */
    private static RemoteMessage message(String json) throws Exception {
        // No mode or padding is named, so the provider's default AES transformation is used for
        // encryption.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes exactly two lowercase hex digits, negative bytes included, so n
        // ciphertext bytes give 2n characters.
        for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        // "key" and "cryptData" are the data fields the service reads; the first test's
        // notification shows it decrypted them.
        return new RemoteMessage.Builder("parents@push").addData("key", KEY).addData("cryptData", hex.toString()).build();
    }

    /**
     * messageDetail.childId ends up as the cid of the PushData in the tap intent, checked below as
     * "c12".
     */
    private static final String PUSH = "{\"messageCode\":\"TJM_E_601\",\"notificationTitle\":\"Mission\","
            + "\"messageContent\":\"Mina reached her goal\",\"messageDetail\":{\"childId\":\"c12\"}}";

    @Test
    public void pushBecomesANotificationThatOpensTheLanding() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        FcmParentListenerService service = Robolectric.setupService(FcmParentListenerService.class);
        service.onMessageReceived(message(PUSH));
        // Runs the main looper so that work the service posts there is done before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Mission", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mina reached her goal", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the Intent inside the PendingIntent, so the tap target is checked
        // without firing it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DummyLandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("c12", ((PushData) tap.getSerializableExtra("KEY_PUSH_DATA")).getCid());
    }

    /** Quiet hours from 00:00 to 00:00 hold back every ordinary push. */
    @Test
    public void quietHoursHoldThePushBack() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Mode 1 with equal start and end times; the assertion below expects the service to read
        // 00:00 to 00:00 as covering every time of day.
        AppSettings.setNoPushMode(context, 1);
        AppSettings.setNoPushStartTime(context, "0000");
        AppSettings.setNoPushEndTime(context, "0000");
        try {
            Robolectric.setupService(FcmParentListenerService.class).onMessageReceived(message(PUSH));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        } finally {
            // PrefsHelper is one for the process: the next test would inherit the quiet hours.
            AppSettings.setNoPushMode(context, 0);
        }
    }

    /** A new push token is sent to the server, which keeps it for this device. */
    @Test
    public void newTokenIsStoredOnTheServer() throws Exception {
        // createTempFile followed by delete gives a unique path with no file on it, so the server
        // starts from empty state and isFile() in the poll turns true only once the server has
        // written.
        File state = File.createTempFile("state", ".json");
        state.delete();
        StandInServer server = StandInHost.start(state, null);
        try {
            Application context = RuntimeEnvironment.getApplication();
            // Runs with the server already up and before onNewToken, so the token request is sent
            // to this server.
            app.callback.KidzApi.checkServer(context);
            Robolectric.setupService(FcmParentListenerService.class).onNewToken("token-42");
            // At most 200 rounds of idling plus a 25 ms sleep, about five seconds; the loop ends
            // early once the file holds the token.
            for (int i = 0; i < 200 && !(state.isFile() && new String(Files.readAllBytes(state.toPath())).contains("token-42")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Stricter than the poll: needs the exact key and spacing the server writes, "fcmId":
            // "token-42".
            assertTrue(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8).contains("\"fcmId\": \"token-42\""));
        } finally {
            // In finally so that a failed assertion does not leave the server running for the next
            // test.
            server.stop();
        }
    }
}
