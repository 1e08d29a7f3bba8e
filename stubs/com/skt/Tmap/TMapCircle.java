// Stand-in for the map SDK's circle shape (not served by any registry): keeps what is set on it; TMapView draws it.
package com.skt.Tmap;

public class TMapCircle {
    private String id;
    private TMapPoint centerPoint;
    private double radius;
    private int areaColor;
    private int lineColor;
    private int areaAlpha = 255;
    private int lineAlpha = 255;
    private float circleWidth = 1f;
    private boolean radiusVisible;

    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public void setCenterPoint(TMapPoint point) {
        centerPoint = point;
    }

    public TMapPoint getCenterPoint() {
        return centerPoint;
    }

    /** Radius in metres. */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setAreaColor(int color) {
        areaColor = color;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /** 0 (clear) to 255 (opaque). */
    public void setAreaAlpha(int alpha) {
        areaAlpha = alpha;
    }

    public void setLineAlpha(int alpha) {
        lineAlpha = alpha;
    }

    public void setCircleWidth(float width) {
        circleWidth = width;
    }

    public void setRadiusVisible(boolean visible) {
        radiusVisible = visible;
    }

    double getRadius() {
        return radius;
    }

    int getAreaColor() {
        return areaColor;
    }

    int getLineColor() {
        return lineColor;
    }

    int getAreaAlpha() {
        return areaAlpha;
    }

    int getLineAlpha() {
        return lineAlpha;
    }

    float getCircleWidth() {
        return circleWidth;
    }

    boolean isRadiusVisible() {
        return radiusVisible;
    }
}
