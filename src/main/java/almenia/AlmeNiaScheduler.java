package almenia;

import android.content.Context;

import alarm.AlarmHelper;

public class AlmeNiaScheduler extends AlarmHelper {
    /**
     * Only the AlmeNiaReceiver alarm under request code 1903000 is cancelled.
     */
    public static void cancelScheduled(Context ctx) {
        cancelAlarm(ctx, AlmeNiaReceiver.class, 1903000);
    }
}
