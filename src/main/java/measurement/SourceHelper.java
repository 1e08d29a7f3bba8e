/*
 * Static pass-through to MeasurementManager.registerSource, registering the source URI together
 * with its input event; the outcome is reported to the callback through the executor.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import java.util.concurrent.Executor;

public final class SourceHelper {
    public static void registerSource(MeasurementManager manager, Uri source, InputEvent event, Executor executor, OutcomeReceiver<Object, Exception> callback) {
        manager.registerSource(source, event, executor, callback);
    }
}
