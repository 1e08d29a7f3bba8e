/*
 * Static pass-through to MeasurementManager.registerWebSource, which registers the sources
 * described by the web request and reports success or failure to the callback through the
 * executor.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class WebSourceHelper {
    public static void registerWebSource(MeasurementManager manager, WebSourceRegistrationRequest request, Executor executor, OutcomeReceiver<Object, Exception> callback) {
        manager.registerWebSource(request, executor, callback);
    }
}
