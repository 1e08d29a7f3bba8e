/*
 * Casts an object to MeasurementManager; any other type throws ClassCastException, while null
 * passes through.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerHelper {
    public static MeasurementManager toMeasurementManager(Object o) {
        return (MeasurementManager) o;
    }
}
