/*
 * Wraps the map_balloon_safe_zone layout into a frame that shows a zone name and, optionally, an
 * icon, ready to be measured and drawn directly onto a canvas. If the context is null or the name
 * is null or blank, the constructor returns before inflating anything. The frame then stays empty
 * with null fields.
 */
package app.mapview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

public class SafeZoneBalloonView extends FrameLayout {
    private LinearLayout container = null;
    private TextView poiText = null;
    private ImageView iconView = null;

    public SafeZoneBalloonView(Context context, String guardianZoneName, boolean showIcon) {
        super(context);

        if (context == null || StringUtil.isNullOrBlank(guardianZoneName)) {
            return;
        }

        container = new LinearLayout(context);
        container.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.map_balloon_safe_zone, container, true);

        poiText = rootView.findViewById(R.id.tv_poi);
        iconView = rootView.findViewById(R.id.iv_icon);

        poiText.setText(guardianZoneName);
        // GONE rather than INVISIBLE removes the icon's space, so the measured balloon narrows
        // when showIcon is false.
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.NO_GRAVITY;

        addView(container, layoutParams);
    }
}
