/*
 * Builds the profile balloon drawn by BalloonMarkerItem from the map_balloon_location layout. One
 * constructor takes only an image URL and hides the call area and the missing icon. The other
 * takes a child profile and a device location, loads the child's image, and shows or hides the
 * low-battery icon, its line and the missing icon based on the location's status codes. Both
 * constructors wrap the inflated content in a LinearLayout that is added to this FrameLayout at
 * wrap size.
 */
package app.mapview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import api.ImageLoader;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.R;
import safety.data.DeviceLocation;

public class LocationBalloonView extends FrameLayout {

    private LinearLayout container = null;

    private LinearLayout callLayout = null;
    private ImageView profileImage = null;
    private ImageView missingIcon = null;
    private ImageView lowBatteryIcon = null;
    private View batteryLine = null;

    public LocationBalloonView(Context context, String url_profile) {
        super(context);

        // A null context returns early and leaves an empty view.
        if (context == null) {
            return;
        }

        container = new LinearLayout(context);
        container.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.map_balloon_location, container, true);

        callLayout = contentView.findViewById(R.id.location_balloon_call_layout);
        // INVISIBLE rather than GONE, so the call area still takes up its space in the measured
        // size, while the missing icon below takes none.
        callLayout.setVisibility(View.INVISIBLE);

        profileImage = contentView.findViewById(R.id.iv_call_profile);

        missingIcon = contentView.findViewById(R.id.iv_missing);
        missingIcon.setVisibility(View.GONE);

        // Loads the URL into the profile image, with pc_img_profile_def_p as the default drawable.
        ImageLoader.getInstance(contentView.getContext()).loadImage(url_profile, profileImage, R.drawable.pc_img_profile_def_p);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        addView(container, params);
    }

    public LocationBalloonView(Context context, ChildProfile childProfile, DeviceLocation deviceLocation) {
        super(context);

        // Any null argument returns before inflation and leaves an empty view.
        if (context == null || childProfile == null || deviceLocation == null) {
            return;
        }

        container = new LinearLayout(context);
        container.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.map_balloon_location, container, true);

        profileImage = contentView.findViewById(R.id.iv_call_profile);
        missingIcon = contentView.findViewById(R.id.iv_missing);
        lowBatteryIcon = contentView.findViewById(R.id.iv_low_battery);
        batteryLine = contentView.findViewById(R.id.v_battery_line);
        // Both battery views start GONE and are only shown together below, so they always match.
        lowBatteryIcon.setVisibility(View.GONE);
        batteryLine.setVisibility(View.GONE);

        missingIcon.setVisibility(View.GONE);

        ImageLoader.getInstance(context).loadImage(childProfile.mImage, profileImage, R.drawable.pc_img_profile_def_c);

        String batteryState = deviceLocation.mType;

        if(batteryState != null) {
            // A case-insensitive match on either of the two type codes shows the icon and its
            // line; a null type leaves them hidden.
            if (batteryState.equalsIgnoreCase("L005") || batteryState.equalsIgnoreCase("L004")) {
                lowBatteryIcon.setVisibility(View.VISIBLE);
                batteryLine.setVisibility(View.VISIBLE);
            }
        }

        // This comparison is case-sensitive: any transmission value other than R003 shows the
        // missing icon.
        if(!deviceLocation.mTransmission.equals("R003")) {
            missingIcon.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        addView(container, params);
    }

}
