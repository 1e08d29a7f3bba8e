// Stand-in for the map SDK's polyline shape (not served by any registry): keeps its points, pass points and colours.
package com.skt.Tmap;

import java.util.ArrayList;

public class TMapPolyLine {
    private final ArrayList<TMapPoint> points = new ArrayList<>();
    private final ArrayList<TMapPoint> passPoints = new ArrayList<>();
    private int lineColor;
    private int outLineAlpha;

    public void addLinePoint(TMapPoint point) {
        points.add(point);
    }

    public void addPassPoint(TMapPoint point) {
        passPoints.add(point);
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setOutLineAlpha(int alpha) {
        outLineAlpha = alpha;
    }
}
