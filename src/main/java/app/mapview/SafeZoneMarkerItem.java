/*
 * Draws a marker icon and a zone-name balloon onto a TMapView canvas, and records the balloon's
 * rectangle as the marker's callout area. The constructor creates and lays out a
 * SafeZoneBalloonView, and sets balloonEnabled, only when the context, the map view and a
 * non-blank name are all given. A non-null balloonView and balloonEnabled therefore always go
 * together. draw() converts the marker's coordinates to screen x/y and counter-rotates the canvas
 * against the map rotation. It draws the icon, then draws the balloon anchored to the same point.
 * A tap asks the map to show the callout for this marker's ID.
 */
package app.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.skt.Tmap.TMapMarkerItem2;
import com.skt.Tmap.TMapView;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

public class SafeZoneMarkerItem extends TMapMarkerItem2 {
    private SafeZoneBalloonView balloonView = null;
    private Rect calloutRect = new Rect();
    private DisplayMetrics displayMetrics = null;
    private Context context = null;

    /**
     * This flag is true only after a full constructor run. That guarantees context is non-null
     * when draw() passes it to DimenUtil.
     */
    private boolean balloonEnabled = false;


    public SafeZoneMarkerItem(Context context, TMapView mapView, String guardianZoneName, boolean showIcon) {
        super();
        if (context == null || mapView == null || StringUtil.isNullOrBlank(guardianZoneName)) {
            return;
        }

        this.context = context;
        balloonEnabled = true;

        displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);

        balloonView = new SafeZoneBalloonView(this.context, guardianZoneName, showIcon);

        // Measuring with specs of 0 is UNSPECIFIED, so the balloon takes its natural wrap-content
        // size. layout() then gives it those bounds, because a view with no layout draws nothing.
        balloonView.measure(0, 0);
        balloonView.layout(0, 0, balloonView.getMeasuredWidth(),
                balloonView.getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, TMapView mapView, boolean withoutIcon) {
        // draw마커의 위치
        int x = mapView.getRotatedMapXForPoint(this.getTMapPoint().getLatitude(), this.getTMapPoint().getLongitude());
        int y = mapView.getRotatedMapYForPoint(this.getTMapPoint().getLatitude(), this.getTMapPoint().getLongitude());

        canvas.save();
        // The canvas is rotated by the negative of the map rotation around the map center, so the
        // icon stays aligned with the rotated map. restore() removes both this rotation and the
        // later translate before the balloon is drawn.
        canvas.rotate(-mapView.getRotate(), mapView.getCenterPointX(), mapView.getCenterPointY());

        // height, width
        float fPositionX = this.getPositionX();
        float fPositionY = this.getPositionY();
        int nWidthOffset = this.getIcon().getWidth();
        int nHeightOffset = this.getIcon().getHeight();
        // 마커 위치 조정
        int offsetX = (int) (fPositionX * nWidthOffset);
        int offsetY = (int) (fPositionY * nHeightOffset);
        if (offsetX == 0) {// if positionX is undefined, positionX is set to middle.
            offsetX = nWidthOffset / 2;
        }
        if (offsetY == 0) {// if positionY is undefined, positionY is set to middle.
            if (balloonEnabled) {
                // With a balloon, the vertical anchor is a fixed dp_18 converted to pixels instead
                // of half the icon height.
                int radius18Offset = DimenUtil.getPixelDimen(context, R.dimen.dp_18);
                offsetY = radius18Offset;
            } else {
                offsetY = nHeightOffset / 2;
            }
        }

        // This is the icon's top edge in canvas coordinates.
        int iconY = y - offsetY;
        //실제  icon을  draw한다.
        canvas.translate(x - offsetX, iconY);
        canvas.drawBitmap(this.getIcon(), 0, 0, null);
        canvas.restore();

        if (balloonView != null) {
            canvas.save();
            canvas.rotate(-mapView.getRotate(), mapView.getCenterPointX(), mapView.getCenterPointY());
            // The balloon is measured again on every draw, so its size tracks its current content.
            balloonView.measure(0, 0);
            int left = x - (balloonView.getMeasuredWidth() / 2);
            int top = iconY - balloonView.getMeasuredHeight();
            // With the balloon enabled, its bottom sits offsetY below the anchor instead of at the
            // icon's top. For example, with y 500, offsetY 36 and height 60, the icon top is 464
            // and the balloon spans 476 to 536.
            if (balloonEnabled) {
                //말풍선만 따로 렌더링
                top = y + offsetY - balloonView.getMeasuredHeight();
            }

            canvas.translate(left, top);
            balloonView.draw(canvas);

            // A single Rect object is reused and refilled on every draw. It holds the same left
            // and top used for the translate, plus the balloon's measured size.
            calloutRect.left = left;
            calloutRect.top = top;
            calloutRect.right = left + balloonView.getMeasuredWidth();
            calloutRect.bottom = calloutRect.top + balloonView.getMeasuredHeight();

            this.setCalloutRect(calloutRect);
            canvas.restore();
        }
    }

    @Override
    public boolean onSingleTapUp(PointF point, TMapView mapView) {
        //풍선팝업의 렌더링을 담당한다.
        mapView.showCallOutViewWithMarkerItemID(this.getID());
        return false;
    }
}
