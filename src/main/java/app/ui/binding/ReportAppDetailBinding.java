/*
 * Binds the activity_report_app_detail layout: a title bar plus three included sections, each
 * wrapped by its own nested binding. bind finds commTitle, then layoutAppInfo, layoutAppRate and
 * layoutReviewList in that order. It runs each nested binding's bind as soon as that section's
 * root is found, and throws a NullPointerException naming the first id missing. Both inflate
 * methods end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportAppDetailBinding implements ViewBinding {
    public final @NonNull CommParentTitleBarLayout commTitle;
    /**
     * AppReviewDetailBinding, ReviewRateViewBinding and ReviewListBinding have no import, so they
     * resolve from this class's own package.
     */
    public final @NonNull AppReviewDetailBinding layoutAppInfo;
    public final @NonNull ReviewRateViewBinding layoutAppRate;
    public final @NonNull ReviewListBinding layoutReviewList;
    private final @NonNull ConstraintLayout rootView;
    private ReportAppDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommParentTitleBarLayout commTitle, @NonNull AppReviewDetailBinding layoutAppInfo,
            @NonNull ReviewRateViewBinding layoutAppRate, @NonNull ReviewListBinding layoutReviewList) {
        this.rootView = rootView;
        this.commTitle = commTitle;
        this.layoutAppInfo = layoutAppInfo;
        this.layoutAppRate = layoutAppRate;
        this.layoutReviewList = layoutReviewList;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ReportAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ReportAppDetailBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it after
        // inflating without attaching.
        View root = inflater.inflate(R.layout.activity_report_app_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ReportAppDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.commTitle;
            CommParentTitleBarLayout commTitle = ViewBindings.findChildViewById(rootView, id);
            if (commTitle == null) {
                break missingId;
            }

            id = R.id.layoutAppInfo;
            // Only the included section's root is found here, as a plain View. Its children are
            // checked by AppReviewDetailBinding.bind, which runs before layoutAppRate is looked
            // up.
            View layoutAppInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppInfo == null) {
                break missingId;
            }
            AppReviewDetailBinding binding_layoutAppInfo = AppReviewDetailBinding.bind(layoutAppInfo);

            id = R.id.layoutAppRate;
            View layoutAppRate = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppRate == null) {
                break missingId;
            }
            ReviewRateViewBinding binding_layoutAppRate = ReviewRateViewBinding.bind(layoutAppRate);

            id = R.id.layoutReviewList;
            View layoutReviewList = ViewBindings.findChildViewById(rootView, id);
            if (layoutReviewList == null) {
                break missingId;
            }
            ReviewListBinding binding_layoutReviewList = ReviewListBinding.bind(layoutReviewList);

            // Reached only when all four lookups and the three nested binds succeeded. The root
            // cast to ConstraintLayout can still fail here with ClassCastException.
            return new ReportAppDetailBinding((ConstraintLayout) rootView, commTitle,
                    binding_layoutAppInfo, binding_layoutAppRate, binding_layoutReviewList);
        }
        // Example: if R.id.layoutAppRate is absent, commTitle and layoutAppInfo were already
        // bound, and the message ends with the resource name for id/layoutAppRate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
