/*
 * Draws an accident map marker. On each draw pass it projects the marker's point to screen
 * coordinates and paints the icon so its anchor lands on that point. It then paints an
 * AccidentCalloutView whose bottom edge sits centerY pixels below the point, and records its
 * bounds with setCalloutRect. The callout is built and laid out once in the constructor and only
 * re-measured on each draw. A single tap asks the map to show the callout for this marker's ID.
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

public class AccidentMarkerItem extends TMapMarkerItem2 {

    private AccidentCalloutView calloutView = null;
    private Rect calloutRect = new Rect();
    private DisplayMetrics metrics = null;
    private Context context = null;

    public AccidentMarkerItem(Context context, TMapView mapView, String title) {
        super();

        // Without a context or map, the callout stays null and draw paints only the icon.
        if (context == null || mapView == null) {
            return;
        }
        this.context = context;
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        calloutView = new AccidentCalloutView(this.context, title);

        // measure(0, 0) passes UNSPECIFIED specs, so the callout takes its wrapped content size.
        // Laying it out at the origin positions its children, so it can be drawn without a parent.
        calloutView.measure( 0, 0 );
        calloutView.layout(0, 0, calloutView.getMeasuredWidth(), calloutView.getMeasuredHeight());

    }

    @Override
    public void draw(Canvas canvas, TMapView mapView, boolean draw) {
        int x = mapView.getRotatedMapXForPoint(getTMapPoint().getLatitude(), getTMapPoint().getLongitude() );
        int y = mapView.getRotatedMapYForPoint(getTMapPoint().getLatitude(), getTMapPoint().getLongitude() );

        canvas.save();
        // The counter-rotation about the map center and the translate below sit inside
        // save/restore, so they don't carry into the callout drawing.
        canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());

        float offsetX = getPositionX();
        float offsetY = getPositionY();

        int bitmapWidth = getIcon().getWidth();
        int bitmapHeight = getIcon().getHeight();
        // The anchor is in pixels from the icon's top-left. For example, a 40x60 icon with
        // position (0.5, 1.0) gives centerX 20 and centerY 60, which puts the icon's bottom-center
        // on the point. A product that truncates to 0 takes the fallbacks below: half the width,
        // and dp_40 converted to pixels.
        int centerX = (int)(offsetX * bitmapWidth);
        int  centerY = (int)(offsetY * bitmapHeight);
        if(centerX == 0) {
            centerX = bitmapWidth / 2;
        }

        if(centerY == 0) {
            centerY = DimenUtil.getPixelDimen(context, R.dimen.dp_40);
        }

        canvas.translate(x - centerX, y - centerY);
        canvas.drawBitmap(getIcon(), 0, 0, null);
        canvas.restore();

        if(calloutView != null){
            canvas.save();
            canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());
            calloutView.measure( 0, 0 );
            // Centers the callout on x and puts its bottom at y + centerY. For example, a 100x80
            // callout with centerY 60 gets its top-left at (x - 50, y - 20).
            int coutoutX = x - (calloutView.getMeasuredWidth() / 2);
            int coutoutY = (y + centerY) - calloutView.getMeasuredHeight();

            canvas.translate(coutoutX, coutoutY);

            calloutView.draw(canvas);

            // The same Rect is reused on every draw and updated to match where the callout was
            // just painted.
            calloutRect.left = coutoutX;
            calloutRect.top = coutoutY;
            calloutRect.right = calloutRect.left + calloutView.getMeasuredWidth();
            calloutRect.bottom = calloutRect.top + calloutView.getMeasuredHeight();
            setCalloutRect(calloutRect);

            canvas.restore();
        }
    }

    @Override
    public boolean onSingleTapUp(PointF pointF, TMapView tMapView) {
        // Returns false after asking the map to show this marker's callout.
        tMapView.showCallOutViewWithMarkerItemID(getID());

        return false;
    }

}
