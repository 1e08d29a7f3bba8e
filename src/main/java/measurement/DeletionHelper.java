/*
 * Static pass-through to MeasurementManager.deleteRegistrations; the outcome of deleting the
 * registrations the request selects is delivered to the callback on the given executor.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class DeletionHelper {
    public static void deleteRegistrations(MeasurementManager manager, DeletionRequest request, Executor executor, OutcomeReceiver<Object, Exception> callback) {
        manager.deleteRegistrations(request, executor, callback);
    }
}
