/*
 * Binds an already inflated dashboard graph view, rooted at a ConstraintLayout, to typed fields: a
 * detail button, a gauge, a legends RecyclerView, title and value texts, and two plain views. It
 * offers only bind, so the caller inflates the layout itself. bind looks up the eight children in
 * a fixed order and throws, naming the resource, at the first one missing. On success the private
 * constructor stores them all, keeping the passed view as the root returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.report.view.HalfArcGauge;

public final class DashboardGraphBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final Button btnToDetail;

@NonNull
public final ConstraintLayout clGraph;

@NonNull
public final HalfArcGauge graphUsage;

@NonNull
public final RecyclerView rvLegends;

@NonNull
public final TextView tvGraphTitle;

@NonNull
public final TextView tvGraphValue;

/**
 * vBottomPadding and vDivider are typed as plain View, so bind casts neither and accepts a view of
 * any class under those ids.
 */
@NonNull
public final View vBottomPadding;

@NonNull
public final View vDivider;

private DashboardGraphBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnToDetail,
        @NonNull ConstraintLayout clGraph, @NonNull HalfArcGauge graphUsage,
        @NonNull RecyclerView rvLegends, @NonNull TextView tvGraphTitle,
        @NonNull TextView tvGraphValue, @NonNull View vBottomPadding, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnToDetail = btnToDetail;
    this.clGraph = clGraph;
    this.graphUsage = graphUsage;
    this.rvLegends = rvLegends;
    this.tvGraphTitle = tvGraphTitle;
    this.tvGraphValue = tvGraphValue;
    this.vBottomPadding = vBottomPadding;
    this.vDivider = vDivider;
}

@NonNull
public static DashboardGraphBinding bind(@NonNull View view) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in declaration order and each one sets id first. If both graphUsage and
    // rvLegends are missing, the message names graphUsage, because the block is left before
    // rvLegends is looked up.
    missingId: {
        id = ViewIds.btnToDetail;
        Button btnToDetail = (Button) ViewBindings.findChildViewById(view, id);
        if (btnToDetail == null) {
            break missingId;
        }

        id = ViewIds.clGraph;
        ConstraintLayout clGraph = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clGraph == null) {
            break missingId;
        }

        id = ViewIds.graphUsage;
        // The cast throws ClassCastException, not the missing-view exception, if the view with
        // this id exists but is not a HalfArcGauge.
        HalfArcGauge graphUsage = (HalfArcGauge) ViewBindings.findChildViewById(view, id);
        if (graphUsage == null) {
            break missingId;
        }

        id = ViewIds.rvLegends;
        RecyclerView rvLegends = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (rvLegends == null) {
            break missingId;
        }

        id = ViewIds.tvGraphTitle;
        TextView tvGraphTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvGraphTitle == null) {
            break missingId;
        }

        id = ViewIds.tvGraphValue;
        TextView tvGraphValue = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvGraphValue == null) {
            break missingId;
        }

        id = ViewIds.vBottomPadding;
        View vBottomPadding = ViewBindings.findChildViewById(view, id);
        if (vBottomPadding == null) {
            break missingId;
        }

        id = ViewIds.vDivider;
        View vDivider = ViewBindings.findChildViewById(view, id);
        if (vDivider == null) {
            break missingId;
        }

        // The root cast requires the passed view itself to be a ConstraintLayout.
        return new DashboardGraphBinding((ConstraintLayout) view, btnToDetail, clGraph, graphUsage,
                rvLegends, tvGraphTitle, tvGraphValue, vBottomPadding, vDivider);
    }
    // The message is "Missing required view with ID: " followed by the name, which has the form
    // package:id/entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
}
}
