/*
 * Cancels a broadcast alarm for a given receiver class and request code. It logs an error marker
 * instead when there is no context, no alarm service or no pending intent.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import util2.ZemCrashlyticsLog;

public abstract class AlarmHelper {
    public static void cancelAlarm(Context context, Class<?> cls, int i) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo("ALARM", "ERROR");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        if (alarmManager != null) {
            // The class and request code must match those used when the alarm was set. Without
            // FLAG_NO_CREATE this call creates the PendingIntent if none exists, so a non-null
            // result does not prove that an alarm was pending.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, i, new Intent(context, cls), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            if (broadcast != null) {
                alarmManager.cancel(broadcast);
                broadcast.cancel();
                return;
            }
            ZemCrashlyticsLog.logInfo("ALARM", "ERROR");
            return;
        }
        ZemCrashlyticsLog.logInfo("ALARM", "ERROR");
    }
}
