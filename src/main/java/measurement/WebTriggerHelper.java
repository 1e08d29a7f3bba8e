/*
 * Static pass-through to MeasurementManager.registerWebTrigger, which registers the triggers
 * described by the web request and reports success or failure to the callback through the
 * executor.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class WebTriggerHelper {
    public static void registerWebTrigger(MeasurementManager manager, WebTriggerRegistrationRequest request, Executor executor, OutcomeReceiver<Object, Exception> callback) {
        manager.registerWebTrigger(request, executor, callback);
    }
}
