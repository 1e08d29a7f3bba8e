/*
 * Callback with separate methods that receive a longitude and a latitude as doubles.
 */
package app.sensor.listener;

public interface CoordinateListener {
    void onLongitude(double longitude);

    void onLatitude(double latitude);
}
