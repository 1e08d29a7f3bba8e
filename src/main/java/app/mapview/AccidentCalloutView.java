/*
 * Builds the callout for the accident marker: inflates the map_pin_accident layout, sets its title
 * text and wraps it in this FrameLayout, so AccidentMarkerItem can measure it and draw it onto the
 * map canvas itself.
 */
package app.mapview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tjuniorparents.R;

public class AccidentCalloutView extends FrameLayout {

    public AccidentCalloutView(Context context, String title) {
        super(context);

        // With no context nothing is inflated, and the view stays empty.
        if(context == null){
            return;
        }

        RelativeLayout layout = new RelativeLayout(context);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the RelativeLayout itself, so the lookup
        // below searches its inflated children.
        View contentView = layoutInflater.inflate(R.layout.map_pin_accident, layout, true);

        TextView tvTitle = contentView.findViewById(R.id.tv_accident_title);

        tvTitle.setText(title);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        addView(layout, params);

    }
}
