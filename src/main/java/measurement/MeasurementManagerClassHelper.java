/*
 * Returns the Class object for MeasurementManager without needing an instance.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerClassHelper {
    public static Class getManagerClass() {
        return MeasurementManager.class;
    }
}
