package alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of scheduled alarms: every broadcast it receives is handed to onAlarm.
 */
public abstract class AlarmReceiverBase extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onAlarm(context, intent);
    }

    public abstract void onAlarm(Context context, Intent intent);
}
