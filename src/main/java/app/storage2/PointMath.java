/*
 * Rotates a point about a center by a number of degrees, and measures the distance between two
 * points, truncated to two decimals.
 */
package app.storage2;

import app.sticker.Point2D;

public class PointMath {

    public static Point2D rotatePoint(Point2D center, Point2D point, float degree) {
        // OUTPUT : 각도 degree 만큼 point 이동된 좌표
        float d = distance(center, point);
        // The literal approximates pi, so this converts degrees to radians.
        double angle_rad = (3.14159265359 * degree) / 180;
        double rad_A = Math.atan2(point.y - center.y, point.x - center.x);
        // Adds the rotation to the point's current angle about the center and truncates toward
        // zero. Example: center (0,0), point (10,0) and 90 degrees give (0,10).
        int nx = (int)(center.x + d * Math.cos(angle_rad + rad_A));
        int ny = (int)(center.y + d * Math.sin(angle_rad + rad_A));
        return new Point2D(nx, ny);
    }


    public static float distance(Point2D p1, Point2D p2) {
        float x1 = p1.x;
        float x2 = p2.x;
        float y1 = p1.y;
        float y2 = p2.y;
        // Truncates rather than rounds. For example, 1.41421 becomes 141, then 1.41.
        return  (int)(Math.sqrt( ((x1-x2)*(x1-x2)) + ((y1-y2)*(y1-y2)) ) * 100) / 100.0f;
    }

}
