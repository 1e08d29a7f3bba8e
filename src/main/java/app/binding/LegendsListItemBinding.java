/*
 * Holds typed references for a legend row: a rounded icon, a label and a description, under a
 * ConstraintLayout root. inflate builds the row from
 * LayoutRes.layout_report_main_dash_board_legends_list_item and passes its root to bind. bind
 * finds the three children by id and throws, naming the resource, at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LegendsListItemBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * The fields are filled from ids with other names: legendIcon from ivLegends, desc from tvDesc,
 * and legendLabel from tvLegends.
 */
@NonNull
public final RoundedImageView legendIcon;

@NonNull
public final TextView desc;

@NonNull
public final TextView legendLabel;

private LegendsListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull RoundedImageView legendIcon, @NonNull TextView desc,
        @NonNull TextView legendLabel) {
    this.rootView = rootView;
    this.legendIcon = legendIcon;
    this.desc = desc;
    this.legendLabel = legendLabel;
}

@NonNull
public static LegendsListItemBinding bind(@NonNull View view) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup. If ivLegends is absent, the message names it and the
    // two text views are never looked up.
    missingId: {
        id = ViewIds.ivLegends;
        RoundedImageView legendIcon = (RoundedImageView) ViewBindings.findChildViewById(view, id);
        if (legendIcon == null) {
            break missingId;
        }

        id = ViewIds.tvDesc;
        TextView desc = (TextView) ViewBindings.findChildViewById(view, id);
        if (desc == null) {
            break missingId;
        }

        id = ViewIds.tvLegends;
        TextView legendLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (legendLabel == null) {
            break missingId;
        }

        // The cast requires the passed view itself to be a ConstraintLayout.
        return new LegendsListItemBinding((ConstraintLayout) view, legendIcon, desc, legendLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LegendsListItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params for the root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes.layout_report_main_dash_board_legends_list_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
}
}
