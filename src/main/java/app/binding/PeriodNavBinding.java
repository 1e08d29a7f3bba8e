/*
 * Wraps an already inflated period navigator: previous and next image buttons around a period
 * label, under a ConstraintLayout root. There is no inflate method, so callers pass a view from an
 * enclosing layout to bind, which resolves each child by id and throws if one is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeriodNavBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final ImageView prevButton;
    @NonNull
    public final TextView periodText;

    private PeriodNavBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ImageView nextButton,
                             @NonNull ImageView prevButton,
                             @NonNull TextView periodText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.periodText = periodText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

        @NonNull
        public static PeriodNavBinding bind(@NonNull View rootView) {
        // Lookup order is next, previous, then period, and id is updated before each search, so
        // the error names the first absent view.
        int id = ViewIds.ivNext;
        ImageView nextButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (nextButton != null) {
            id = ViewIds.ivPrevious;
            ImageView prevButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (prevButton != null) {
                id = ViewIds.tvPeriod;
                TextView periodText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (periodText != null) {
                    // rootView must be the ConstraintLayout itself and not a parent containing it,
                    // because it is cast directly.
                    return new PeriodNavBinding((ConstraintLayout) rootView, nextButton, prevButton, periodText);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
