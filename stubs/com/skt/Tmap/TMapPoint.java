// Stand-in for the map SDK's geographic point (not served by any registry): a latitude/longitude pair.
package com.skt.Tmap;

public class TMapPoint {
    private final double latitude;
    private final double longitude;

    public TMapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
