/*
 * Shuts down location work in one call: clears scheduled alarms through a ScheduleCleaner
 * subclass, cancels the AlmeNiaReceiver alarm, then stops the current-location and emergency-sound
 * services.
 */
package location.service;

import android.content.Context;
import android.content.Intent;

import almenia.AlmeNiaReceiver;

import com.skt.tjuniorparents.location.CurrentLocationService;
import com.skt.tjuniorparents.location.EmergencySoundService;

public class LocationServiceController {
    public static void stopAllServices(Context context, String caller) {
        new LocationTrackingStopper(context).clearAllAlarms();
		AlmeNiaReceiver.cancelAlarm(context);
        // Android's stopService returns false for a service that is not running, so calling this
        // when nothing runs does nothing harmful.
        context.stopService(new Intent(context, CurrentLocationService.class));
        context.stopService(new Intent(context, EmergencySoundService.class));
	}
}
