// Stand-in for the map SDK's display info (not served by any registry): the centre TMapView works out for a set of points.
package com.skt.Tmap;

public class TMapInfo {
    private final TMapPoint point;

    TMapInfo(TMapPoint point) {
        this.point = point;
    }

    public TMapPoint getTMapPoint() {
        return point;
    }
}
