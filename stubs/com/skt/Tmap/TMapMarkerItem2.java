// Stand-in for the map SDK's drawable marker (not served by any registry): keeps its id, icon, point and callout
// bounds; TMapView draws it and passes taps to it.
package com.skt.Tmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

public class TMapMarkerItem2 {
    public double latitude;
    public double longitude;
    private String id;
    private Bitmap icon;
    private TMapPoint point;
    private float positionX;
    private float positionY;
    private final Rect calloutRect = new Rect();

    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setTMapPoint(TMapPoint point) {
        this.point = point;
        latitude = point.getLatitude();
        longitude = point.getLongitude();
    }

    public TMapPoint getTMapPoint() {
        return point;
    }

    /** Horizontal anchor as a fraction of the icon width; 0 means unset. */
    public float getPositionX() {
        return positionX;
    }

    /** Vertical anchor as a fraction of the icon height; 0 means unset. */
    public float getPositionY() {
        return positionY;
    }

    /** Screen bounds of the callout drawn last; a tap inside them is a callout click. */
    public void setCalloutRect(Rect rect) {
        calloutRect.set(rect);
    }

    Rect getCalloutRect() {
        return calloutRect;
    }

    /** Draws the icon centred on the marker's point. */
    public void draw(Canvas canvas, TMapView mapView, boolean draw) {
        int x = mapView.getMapXForPoint(longitude, latitude);
        int y = mapView.getMapYForPoint(longitude, latitude);
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }

    public boolean onSingleTapUp(PointF point, TMapView mapView) {
        return false;
    }
}
