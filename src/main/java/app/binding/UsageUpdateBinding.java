/*
 * Binds an already inflated usage update view, rooted at a ConstraintLayout, to an update button
 * image and two texts for the update time and the usage comparison. Only bind is offered, so the
 * caller inflates the layout itself. bind looks up the three children in order, throws naming the
 * first one missing, and otherwise stores them with the passed view as root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class UsageUpdateBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * The fields are filled from ids with other names: updateButton from btnUpdate, updateTime from
 * tvUpdateTime, and usageCompare from tvUsageCompare.
 */
@NonNull
public final ImageView updateButton;

@NonNull
public final TextView updateTime;

@NonNull
public final TextView usageCompare;

private UsageUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView updateButton,
        @NonNull TextView updateTime, @NonNull TextView usageCompare) {
    this.rootView = rootView;
    this.updateButton = updateButton;
    this.updateTime = updateTime;
    this.usageCompare = usageCompare;
}

@NonNull
public static UsageUpdateBinding bind(@NonNull View view) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup. If btnUpdate is absent, the message names it and the
    // texts are never looked up.
    missingId: {
        id = ViewIds.btnUpdate;
        ImageView updateButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (updateButton == null) {
            break missingId;
        }

        id = ViewIds.tvUpdateTime;
        TextView updateTime = (TextView) ViewBindings.findChildViewById(view, id);
        if (updateTime == null) {
            break missingId;
        }

        id = ViewIds.tvUsageCompare;
        TextView usageCompare = (TextView) ViewBindings.findChildViewById(view, id);
        if (usageCompare == null) {
            break missingId;
        }

        // The root cast requires the passed view itself to be a ConstraintLayout.
        return new UsageUpdateBinding((ConstraintLayout) view, updateButton, updateTime,
                usageCompare);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
}
}
