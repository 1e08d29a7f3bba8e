// Stand-in for the map SDK's map view (not served by any registry): a plain View with no map tiles. It keeps the
// centre, zoom, markers, circles and polygons put on it, draws the shapes and markers over a blank background with a
// Web Mercator projection, hands them back through its getters and reports presses and marker/callout taps to the
// listeners. One finger drags the centre; two fingers moving apart zoom in and together zoom out, about the view's
// centre, one whole level for each doubling or halving of their spread. The key check is TMapData's, answered by the
// stand-in server (see MapUtils and util.HttpConnect).
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.skt.Tmap.poi_item.TMapPOIItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TMapView extends View {

    public interface OnApiKeyListenerCallback {
        void SKTMapApikeySucceed();

        void SKTMapApikeyFailed(String errorMsg);
    }

    public interface OnClickListenerCallback {
        boolean onPressEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF pointF);

        boolean onPressUpEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF pointF);
    }

    public interface OnCalloutMarker2ClickCallback {
        void onCalloutMarker2ClickEvent(String id, TMapMarkerItem2 markerItem);
    }

    private static final double TILE_SIZE = 256;

    private final LinkedHashMap<String, TMapMarkerItem2> markers = new LinkedHashMap<>();
    private final LinkedHashMap<String, TMapCircle> circles = new LinkedHashMap<>();
    private final LinkedHashMap<String, TMapPolygon> polygons = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double centerLat;
    private double centerLon;
    private int zoomLevel = 15;
    private boolean httpsMode;
    private OnApiKeyListenerCallback apiKeyListener;
    private OnClickListenerCallback clickListener;
    private OnCalloutMarker2ClickCallback calloutListener;
    private float lastX;
    private float lastY;
    private float pinchSpan;
    private int pinchZoom;

    public TMapView(Context context) {
        super(context);
        MapUtils.setInitMap(context);
    }

    /** Kept only: the stand-in server's address (stub.server.url) decides the scheme. */
    public void setHttpsMode(boolean https) {
        httpsMode = https;
    }

    public void setOnApiKeyListener(OnApiKeyListenerCallback listener) {
        apiKeyListener = listener;
    }

    /** Sends the key to TMapData's check; the listener hears "OK" as success, anything else as failure. */
    public void setSKTMapApiKey(String key) {
        MapUtils.mApiKey = key;
        MapUtils.mIsMapOp = true;
        TMapData.checkApiKey(result -> {
            OnApiKeyListenerCallback listener = apiKeyListener;
            if (listener == null) {
                return;
            }
            if ("OK".equals(result)) {
                listener.SKTMapApikeySucceed();
            } else {
                listener.SKTMapApikeyFailed(result);
            }
        });
    }

    public void setOnClickListenerCallBack(OnClickListenerCallback listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickEvent(OnCalloutMarker2ClickCallback listener) {
        calloutListener = listener;
    }

    public void setCenterPoint(double longitude, double latitude) {
        centerLon = longitude;
        centerLat = latitude;
        invalidate();
    }

    /**
     * The animate argument is ignored here and the centre jumps at once, unlike the map SDK, which
     * can move there with an animation.
     */
    public void setCenterPoint(double longitude, double latitude, boolean animate) {
        setCenterPoint(longitude, latitude);
    }

    public double getLatitude() {
        return centerLat;
    }

    public double getLongitude() {
        return centerLon;
    }

    public void zoom(float level, boolean animate) {
        zoomLevel = Math.round(level);
        invalidate();
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /** Takes the largest whole zoom level at which the given spans (in degrees) fit the view. */
    public void zoomToSpan(double latSpan, double lonSpan) {
        double fit = fitZoom(centerLat, latSpan, lonSpan);
        if (!Double.isNaN(fit)) {
            zoom((float) Math.floor(fit), false);
        }
    }

    /** Centre of the points' bounding box. */
    public TMapInfo getDisplayTMapInfo(ArrayList<TMapPoint> points) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (TMapPoint p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLon = Math.min(minLon, p.getLongitude());
            maxLon = Math.max(maxLon, p.getLongitude());
        }
        return new TMapInfo(new TMapPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2));
    }

    /** This view never rotates. */
    public float getRotate() {
        return 0f;
    }

    public int getCenterPointX() {
        return getWidth() / 2;
    }

    public int getCenterPointY() {
        return getHeight() / 2;
    }

    public int getMapXForPoint(double longitude, double latitude) {
        return (int) Math.round(worldX(longitude) - worldX(centerLon) + getWidth() / 2.0);
    }

    public int getMapYForPoint(double longitude, double latitude) {
        return (int) Math.round(worldY(latitude) - worldY(centerLat) + getHeight() / 2.0);
    }

    public int getRotatedMapXForPoint(double latitude, double longitude) {
        return getMapXForPoint(longitude, latitude);
    }

    public int getRotatedMapYForPoint(double latitude, double longitude) {
        return getMapYForPoint(longitude, latitude);
    }

    public void addMarkerItem2(String id, TMapMarkerItem2 item) {
        markers.put(id, item);
        invalidate();
    }

    public void removeMarkerItem2(String id) {
        markers.remove(id);
        invalidate();
    }

    public ArrayList<TMapMarkerItem2> getAllMarkerItem2() {
        return new ArrayList<>(markers.values());
    }

    /** Removes the plain markers; this view holds none (nothing adds one), the TMapMarkerItem2 ones stay. */
    public void removeAllMarkerItem() {
    }

    /** Brings the marker, and so its callout, to the top of the drawing order. */
    public void showCallOutViewWithMarkerItemID(String id) {
        TMapMarkerItem2 item = markers.remove(id);
        if (item != null) {
            markers.put(id, item);
            invalidate();
        }
    }

    public void addTMapCircle(String id, TMapCircle circle) {
        circles.put(id, circle);
        invalidate();
    }

    public void removeAllTMapCircle() {
        circles.clear();
        invalidate();
    }

    public void addTMapPolygon(String id, TMapPolygon polygon) {
        polygons.put(id, polygon);
        invalidate();
    }

    public void removeAllTMapPolygon() {
        polygons.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TMapPolygon polygon : polygons.values()) {
            Path path = new Path();
            for (TMapPoint p : polygon.getPoints()) {
                float x = getMapXForPoint(p.getLongitude(), p.getLatitude());
                float y = getMapYForPoint(p.getLongitude(), p.getLatitude());
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            fill(canvas, path, polygon.getAreaColor(), polygon.getAreaAlpha());
            stroke(canvas, path, polygon.getLineColor(), 255, polygon.getPolygonWidth());
        }
        for (TMapCircle circle : circles.values()) {
            TMapPoint c = circle.getCenterPoint();
            float x = getMapXForPoint(c.getLongitude(), c.getLatitude());
            float y = getMapYForPoint(c.getLongitude(), c.getLatitude());
            float r = (float) (circle.getRadius() / metresPerPixel(c.getLatitude()));
            Path path = new Path();
            path.addCircle(x, y, r, Path.Direction.CW);
            fill(canvas, path, circle.getAreaColor(), circle.getAreaAlpha());
            stroke(canvas, path, circle.getLineColor(), circle.getLineAlpha(), circle.getCircleWidth());
            if (circle.isRadiusVisible()) {
                Path line = new Path();
                line.moveTo(x, y);
                line.lineTo(x + r, y);
                stroke(canvas, line, circle.getLineColor(), circle.getLineAlpha(), circle.getCircleWidth());
            }
        }
        for (TMapMarkerItem2 item : markers.values()) {
            if (item.getIcon() != null && item.getTMapPoint() != null) {
                item.draw(canvas, this, true);
            }
        }
    }

    /** Down and up go to the press listener; a drag moves the centre, a pinch the zoom; an up on a callout or icon is a marker tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (clickListener != null) {
                    clickListener.onPressEvent(new ArrayList<>(), new ArrayList<>(), pointAt(x, y), new PointF(x, y));
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchSpan = span(event);
                pinchZoom = zoomLevel;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    zoom((float) (pinchZoom + log2(span(event) / pinchSpan)), false);
                    return true;
                }
                TMapPoint centre = pointAt(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                lastX = x;
                lastY = y;
                setCenterPoint(centre.getLongitude(), centre.getLatitude());
                return true;
            case MotionEvent.ACTION_UP:
                tapMarker(x, y);
                if (clickListener != null) {
                    clickListener.onPressUpEvent(new ArrayList<>(), new ArrayList<>(), pointAt(x, y), new PointF(x, y));
                }
                return true;
            default:
                return true;
        }
    }

    /** The distance between the first two fingers, at least one pixel. */
    private static float span(MotionEvent event) {
        return Math.max(1f, (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)));
    }

    private void tapMarker(float x, float y) {
        ArrayList<String> ids = new ArrayList<>(markers.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            String id = ids.get(i);
            TMapMarkerItem2 item = markers.get(id);
            if (item.getCalloutRect().contains((int) x, (int) y)) {
                if (calloutListener != null) {
                    calloutListener.onCalloutMarker2ClickEvent(id, item);
                }
                return;
            }
            if (item.getIcon() != null && item.getTMapPoint() != null) {
                int mx = getMapXForPoint(item.longitude, item.latitude);
                int my = getMapYForPoint(item.longitude, item.latitude);
                int hw = item.getIcon().getWidth() / 2;
                int hh = item.getIcon().getHeight() / 2;
                if (new Rect(mx - hw, my - hh, mx + hw, my + hh).contains((int) x, (int) y)) {
                    item.onSingleTapUp(new PointF(x, y), this);
                    return;
                }
            }
        }
    }

    private void fill(Canvas canvas, Path path, int color, int alpha) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }

    private void stroke(Canvas canvas, Path path, int color, int alpha, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    private double scale() {
        return TILE_SIZE * Math.pow(2, zoomLevel);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * scale();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale();
    }

    /** The geographic point under a screen position. */
    private TMapPoint pointAt(float x, float y) {
        double wx = worldX(centerLon) + x - getWidth() / 2.0;
        double wy = worldY(centerLat) + y - getHeight() / 2.0;
        double lon = wx / scale() * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * wy / scale())));
        return new TMapPoint(lat, lon);
    }

    private double metresPerPixel(double latitude) {
        return 40075016.686 * Math.cos(Math.toRadians(latitude)) / scale();
    }

    /** Zoom (fractional) at which the spans fill the view, NaN when the view has no size or both spans are 0. */
    private double fitZoom(double latitude, double latSpan, double lonSpan) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return Double.NaN;
        }
        double fit = Double.POSITIVE_INFINITY;
        if (lonSpan > 0) {
            fit = Math.min(fit, log2(getWidth() * 360 / (lonSpan * TILE_SIZE)));
        }
        if (latSpan > 0) {
            double top = worldY(latitude + latSpan / 2) / scale();
            double bottom = worldY(latitude - latSpan / 2) / scale();
            fit = Math.min(fit, log2(getHeight() / (Math.abs(bottom - top) * TILE_SIZE)));
        }
        return Double.isInfinite(fit) ? Double.NaN : fit;
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
