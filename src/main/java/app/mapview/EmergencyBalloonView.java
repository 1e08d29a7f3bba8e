/*
 * Wraps the map_balloon_emergency layout in a LinearLayout inside this FrameLayout, so
 * BalloonMarkerItem can measure it and draw it on the map canvas. The profile and location
 * arguments serve only as preconditions: if any argument is null, the view is left with no
 * children.
 */
package app.mapview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.R;
import safety.data.DeviceLocation;

public class EmergencyBalloonView extends FrameLayout {

    private LinearLayout container = null;

    public EmergencyBalloonView(Context context, ChildProfile childProfile, DeviceLocation deviceLocation) {
        super(context);

        if(!isSet(context)) {
            return;
        }

        if(!isSet(childProfile)) {
            return;
        }

        if(!isSet(deviceLocation)) {
            return;
        }

        container = new LinearLayout(context);
        container.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.map_balloon_emergency, container, true);

        // WRAP_CONTENT with NO_GRAVITY places the content at the frame's top-left at its own size,
        // which the marker's measure(0, 0) then reads back.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        addView(container, params);

    }

    private boolean isSet(Object object) {
        return (object != null) ;
    }
}
