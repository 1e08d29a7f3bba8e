/*
 * Static pass-through to MeasurementManager.registerTrigger for the trigger URI, reporting success
 * or failure to the callback on the given executor.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class TriggerRegistrationHelper {
    public static void registerTrigger(MeasurementManager manager, Uri trigger, Executor executor, OutcomeReceiver<Object, Exception> callback) {
        manager.registerTrigger(trigger, executor, callback);
    }
}
