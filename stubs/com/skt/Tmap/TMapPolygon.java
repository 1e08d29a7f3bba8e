// Stand-in for the map SDK's polygon shape (not served by any registry): keeps what is set on it; TMapView draws it.
package com.skt.Tmap;

import java.util.ArrayList;

public class TMapPolygon {
    private String id;
    private final ArrayList<TMapPoint> points = new ArrayList<>();
    private int areaColor;
    private int areaAlpha = 255;
    private int lineColor;
    private float polygonWidth = 1f;

    public void setID(String id) {
        this.id = id;
    }

    public void setAreaColor(int color) {
        areaColor = color;
    }

    /** 0 (clear) to 255 (opaque). */
    public void setAreaAlpha(int alpha) {
        areaAlpha = alpha;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setPolygonWidth(float width) {
        polygonWidth = width;
    }

    public void addPolygonPoint(TMapPoint point) {
        points.add(point);
    }

    ArrayList<TMapPoint> getPoints() {
        return points;
    }

    int getAreaColor() {
        return areaColor;
    }

    int getAreaAlpha() {
        return areaAlpha;
    }

    int getLineColor() {
        return lineColor;
    }

    float getPolygonWidth() {
        return polygonWidth;
    }
}
