/*
 * Draws a location marker that can carry one balloon. That balloon is either a
 * LocationBalloonView, built from a profile URL or from a child's profile and device location, or
 * an EmergencyBalloonView. The constructor chosen decides which balloon field is filled. The
 * hasBalloon and emergency flags it sets steer the icon's vertical anchor fallback in draw. Each
 * draw paints the icon, then at most one balloon centered on the point, and passes that balloon's
 * bounds to setCalloutRect. A tap asks the map to show this marker's callout.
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
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;
import safety.data.DeviceLocation;

public class BalloonMarkerItem extends TMapMarkerItem2 {

    private LocationBalloonView profileBalloon = null;
    private EmergencyBalloonView emergencyBalloon = null;
    private Rect calloutRect = new Rect();
    private DisplayMetrics metrics = null;
    private Context context = null;
    /**
     * hasBalloon is set by the two constructors that build a balloon; emergency is only set by the
     * last constructor.
     */
    private boolean hasBalloon = false;
    private boolean emergency = false;

    /**
     * Icon-only variant: no balloon view is created. draw paints just the icon, anchored at half
     * its height when no vertical position is set.
     */
    public BalloonMarkerItem(Context context, TMapView mapView) {
        super();

        if (context == null || mapView == null) {
            return;
        }
        this.context = context;
        hasBalloon = false;

        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

    }

    /**
     * Wraps a profile image URL in a LocationBalloonView. The balloon is measured and laid out
     * once here, so it can be drawn without a parent.
     */
    public BalloonMarkerItem(Context context, TMapView mapView, String url_profile) {
        super();

        if (context == null || mapView == null) {
            return;
        }
        this.context = context;
        hasBalloon = true;

        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        profileBalloon = new LocationBalloonView(this.context, url_profile);

        profileBalloon.measure( 0, 0 );
        profileBalloon.layout(0, 0, profileBalloon.getMeasuredWidth(), profileBalloon.getMeasuredHeight());

    }

    public BalloonMarkerItem(Context context, TMapView mapView, ChildProfile childProfile, DeviceLocation deviceLocation, boolean isEmergency) {
        super();

        // Any null argument returns before the flags are set. The result is an item that draws
        // only its icon, with the half-height fallback.
        if (context == null || mapView == null || childProfile == null || deviceLocation == null) {
            return;
        }
        this.context = context;
        emergency = isEmergency;
        hasBalloon = true;

        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);


        // Exactly one of the two balloon fields is filled, chosen by isEmergency.
        if(isEmergency) {
            emergencyBalloon = new EmergencyBalloonView(this.context, childProfile, deviceLocation);

            emergencyBalloon.measure(0, 0);
            emergencyBalloon.layout(0, 0, emergencyBalloon.getMeasuredWidth(), emergencyBalloon.getMeasuredHeight());
        } else {
            profileBalloon = new LocationBalloonView(this.context, childProfile, deviceLocation);

            profileBalloon.measure(0, 0);
            profileBalloon.layout(0, 0, profileBalloon.getMeasuredWidth(), profileBalloon.getMeasuredHeight());
        }
    }

    @Override
    public void draw(Canvas canvas, TMapView mapView, boolean draw) {
        int x = mapView.getRotatedMapXForPoint(getTMapPoint().getLatitude(), getTMapPoint().getLongitude() );
        int y = mapView.getRotatedMapYForPoint(getTMapPoint().getLatitude(), getTMapPoint().getLongitude() );

        canvas.save();
        canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());

        float offsetX = getPositionX();
        float offsetY = getPositionY();

        int bitmapWidth = getIcon().getWidth();
        int bitmapHeight = getIcon().getHeight();
        // The anchor is in icon pixels, truncated to int, and a zero result takes a fallback.
        // Horizontally that is half the width. Vertically it is dp_18 in pixels for a
        // non-emergency balloon, or half the icon height otherwise. For example, a 30x50 icon with
        // position (0, 0) and no balloon gets anchor (15, 25), which centers the icon on the
        // point.
        int centerX = (int)(offsetX * bitmapWidth);
        int  centerY = (int)(offsetY * bitmapHeight);
        if(centerX == 0) {
            centerX = bitmapWidth / 2;
        }

        if(centerY == 0) {
            if(hasBalloon && !emergency) {
                centerY = DimenUtil.getPixelDimen(context, R.dimen.dp_18);
            } else {
                centerY = bitmapHeight / 2;
            }
        }

        canvas.translate(x - centerX, y - centerY);
        canvas.drawBitmap(getIcon(), 0, 0, null);
        canvas.restore();

        if(profileBalloon != null){

            canvas.save();
            canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());
            // Re-measured on each draw, so the placement uses the balloon's current size.
            profileBalloon.measure( 0, 0 );
            int coutoutX = x - (profileBalloon.getMeasuredWidth() / 2);
            int coutoutY = (y - centerY) - profileBalloon.getMeasuredHeight();
            // Only constructors that set hasBalloon create profileBalloon, so this assignment
            // applies whenever this branch runs, and the balloon's bottom lands at y + centerY.
            // For example, a 60-pixel-tall balloon with centerY 20 starts at y - 40.
            if(hasBalloon) {
                coutoutY  = (y + centerY) - profileBalloon.getMeasuredHeight();
            }

            canvas.translate(coutoutX, coutoutY);

            profileBalloon.draw(canvas);

            // Passes the painted bounds to setCalloutRect, reusing one Rect across draws.
            calloutRect.left = coutoutX;
            calloutRect.top = coutoutY;
            calloutRect.right = calloutRect.left + profileBalloon.getMeasuredWidth();
            calloutRect.bottom = calloutRect.top + profileBalloon.getMeasuredHeight();
            setCalloutRect(calloutRect);

            canvas.restore();
        } else {
            // The emergency balloon gets the same placement as the profile balloon: centered on x,
            // with its bottom at y + centerY.
            if(emergencyBalloon != null && emergency) {
                canvas.save();
                canvas.rotate(-mapView.getRotate(), (float)mapView.getCenterPointX(), (float)mapView.getCenterPointY());
                emergencyBalloon.measure( 0, 0 );
                int coutoutX = x - (emergencyBalloon.getMeasuredWidth() / 2);
                int coutoutY = (y + centerY) - emergencyBalloon.getMeasuredHeight();

                canvas.translate(coutoutX, coutoutY);

                emergencyBalloon.draw(canvas);

                calloutRect.left = coutoutX;
                calloutRect.top = coutoutY;
                calloutRect.right = calloutRect.left + emergencyBalloon.getMeasuredWidth();
                calloutRect.bottom = calloutRect.top + emergencyBalloon.getMeasuredHeight();
                setCalloutRect(calloutRect);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onSingleTapUp(PointF pointF, TMapView tMapView) {
        // Returns false after asking the map to show the callout for this marker's ID.
        tMapView.showCallOutViewWithMarkerItemID(getID());

        return false;
    }

}
