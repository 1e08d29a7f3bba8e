package tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The parent phone's own position for the location screen: asks the system's location service for updates and
 * hands each fix on through a LiveData.
 */
public class LocationRequester implements LocationListener {
    private final LocationManager locationManager;
    private final MutableLiveData<Location> locationLiveData = new MutableLiveData<>();

    public LocationRequester(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public LiveData<Location> getLocationLiveData() {
        return locationLiveData;
    }

    /** Whether the GPS or the network provider is switched on. */
    public boolean isProviderEnabled() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Updates from every enabled provider, at most one per minTimeMs and minDistanceM; the last known fix comes first. */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(long minTimeMs, float minDistanceM) {
        if (locationManager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                locationLiveData.setValue(last);
            }
            locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, this, Looper.getMainLooper());
        }
    }

    public void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void stop() {
        stopUpdates();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        locationLiveData.setValue(location);
    }
}
