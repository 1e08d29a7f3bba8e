/*
 * Static pass-through that asks the MeasurementManager for its measurement API status, delivered
 * as an Integer to the receiver on the given executor.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class MeasurementStatusHelper {
    public static void getApiStatus(MeasurementManager measurementManager, Executor executor, OutcomeReceiver<Integer, Exception> outcomeReceiver) {
        measurementManager.getMeasurementApiStatus(executor, outcomeReceiver);
    }
}
