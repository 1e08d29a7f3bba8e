/*
 * Holds typed references to the views of a card layout whose root is a LinearLayout, so callers
 * reach them without repeated lookups. inflate builds the layout from LayoutRes.card_relief_report
 * and passes its root to bind. bind finds each required child by id and throws at the first one
 * missing; it can also be called on a view inflated elsewhere. Every reference is set once in the
 * private constructor and never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class CardReliefReportBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ConstraintLayout bottomArea;

@NonNull
public final TextView cardTitle;

@NonNull
public final TextView message;

@NonNull
public final TextView textDetail;

/**
 * wholeLayout is a child found by id and is distinct from the root returned by getRoot, even
 * though both are LinearLayouts.
 */
@NonNull
public final LinearLayout wholeLayout;

private CardReliefReportBinding(@NonNull LinearLayout rootView,
        @NonNull ConstraintLayout bottomArea, @NonNull TextView cardTitle,
        @NonNull TextView message, @NonNull TextView textDetail,
        @NonNull LinearLayout wholeLayout) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.cardTitle = cardTitle;
    this.message = message;
    this.textDetail = textDetail;
    this.wholeLayout = wholeLayout;
}

@NonNull
public static CardReliefReportBinding bind(@NonNull View view) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and the block is left, id
    // still names that view. For example, if cardTitle is absent, id is ViewIds.cardTitle,
    // bottomArea has already been found, and the later views are never looked up.
    missingId: {
        id = ViewIds.bottomArea;
        ConstraintLayout bottomArea = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (bottomArea == null) {
            break missingId;
        }

        id = ViewIds.cardTitle;
        TextView cardTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (cardTitle == null) {
            break missingId;
        }

        id = ViewIds.message;
        TextView message = (TextView) ViewBindings.findChildViewById(view, id);
        if (message == null) {
            break missingId;
        }

        id = ViewIds.text_detail;
        TextView textDetail = (TextView) ViewBindings.findChildViewById(view, id);
        if (textDetail == null) {
            break missingId;
        }

        id = ViewIds.wholeLayout;
        LinearLayout wholeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (wholeLayout == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the view passed in is not a LinearLayout.
        return new CardReliefReportBinding((LinearLayout) view, bottomArea, cardTitle, message,
                textDetail, wholeLayout);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view rather than a bare number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static CardReliefReportBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root, but
    // leaves adding it to this method. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutRes.card_relief_report, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}
}
