/*
 * Draws a map marker for a point-of-interest entry. The constructor passes ts, desc, the facility,
 * safety and accident data and the two flags straight into a SafePoiMarkerView, which is measured
 * and laid out once. Each draw pass paints the icon anchored on the projected point, then the
 * balloon centered on it, and records the balloon's bounds with setCalloutRect. A single tap asks
 * the map to show this marker's callout.
 */
package app.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.skt.Tmap.TMapMarkerItem2;
import com.skt.Tmap.TMapView;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;
import safety.data.AccidentInfo;
import safety.data.MedicalFacility;
import safety.data.SafetyInfo;

public class InfoMarkerItem extends TMapMarkerItem2 {

    private SafePoiMarkerView balloonView = null;
    private Rect calloutRect = new Rect();
    private DisplayMetrics metrics = null;
    private Context context = null;

    public InfoMarkerItem(Context context, TMapView mapView, String ts, String desc, MedicalFacility medicalFacility, SafetyInfo safetyInfo, AccidentInfo accidentInfo, boolean isset, boolean isInfoWindow) {
        super();

        // Without a context or map, the balloon stays null and draw paints only the icon.
        if (context == null || mapView == null) {
            return;
        }
        this.context = context;
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        balloonView = new SafePoiMarkerView(this.context, ts, desc, medicalFacility, safetyInfo, accidentInfo, isset, isInfoWindow);

        // UNSPECIFIED measure specs let the balloon size itself to its content. Laying it out at
        // the origin positions its children for drawing by hand.
        balloonView.measure( 0, 0 );
        balloonView.layout(0, 0, balloonView.getMeasuredWidth(), balloonView.getMeasuredHeight());

    }

    @Override
    public void draw(Canvas canvas, TMapView mapView, boolean draw) {
        int x = mapView.getRotatedMapXForPoint(getTMapPoint().getLatitude(), getTMapPoint().getLongitude() );
        int y = mapView.getRotatedMapYForPoint(getTMapPoint().getLatitude(), getTMapPoint().getLongitude() );

        // save/restore limits the counter-rotation and the translate to the icon drawing alone.
        canvas.save();
        canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());

        float offsetX = getPositionX();
        float offsetY = getPositionY();

        int bitmapWidth = getIcon().getWidth();
        int bitmapHeight = getIcon().getHeight();
        // The anchor is in icon pixels, and a zero result falls back to half the width and to
        // dp_18 converted to pixels. For example, a 36x48 icon with no position set is anchored at
        // (18, dp_18), so the point sits that far below the icon's top edge.
        int centerX = (int)(offsetX * bitmapWidth);
        int  centerY = (int)(offsetY * bitmapHeight);
        if(centerX == 0) {
            centerX = bitmapWidth / 2;
        }

        if(centerY == 0) {
            centerY = DimenUtil.getPixelDimen(context, R.dimen.dp_18);
        }

        canvas.translate(x - centerX, y - centerY);
        canvas.drawBitmap(getIcon(), 0, 0, null);
        canvas.restore();

        if(balloonView != null){
            canvas.save();
            canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());
            balloonView.measure( 0, 0 );
            int coutoutX = x - (balloonView.getMeasuredWidth() / 2);
            // Centers the balloon on x with its bottom at y + centerY. For example, a 120x90
            // balloon with centerY 48 gets its top-left at (x - 60, y - 42).
            int coutoutY = (y + centerY) - balloonView.getMeasuredHeight();

            canvas.translate(coutoutX, coutoutY);

            balloonView.draw(canvas);

            // Reuses one Rect across draws to pass the painted bounds to setCalloutRect.
            calloutRect.left = coutoutX;
            calloutRect.top = coutoutY;
            calloutRect.right = calloutRect.left + balloonView.getMeasuredWidth();
            calloutRect.bottom = calloutRect.top + balloonView.getMeasuredHeight();
            setCalloutRect(calloutRect);

            canvas.restore();
        }
    }

    @Override
    public boolean onSingleTapUp(PointF pointF, TMapView tMapView) {
        // Returns false after asking the map to show the callout for this marker's ID.
        tMapView.showCallOutViewWithMarkerItemID(getID());

        return false;
    }

}
