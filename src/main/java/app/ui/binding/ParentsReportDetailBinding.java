/*
 * Binds the activity_parents_report_detail layout: a title bar and an included content section,
 * with the section wrapped by UsageTabBinding. bind finds commTitle first and then layoutContent,
 * and throws a NullPointerException naming the first id it cannot find. Both inflate methods end
 * in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.binding.UsageTabBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParentsReportDetailBinding implements ViewBinding {
    /**
     * The field is named commTitleBar, but the view it holds is looked up under R.id.commTitle.
     */
    public final @NonNull CommParentTitleBarLayout commTitleBar;
    /**
     * A nested binding, not a View, so the content section's children are reached through
     * UsageTabBinding's own fields.
     */
    public final @NonNull UsageTabBinding layoutContent;
    private final @NonNull ConstraintLayout rootView;
    private ParentsReportDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommParentTitleBarLayout commTitleBar, @NonNull UsageTabBinding layoutContent) {
        this.rootView = rootView;
        this.commTitleBar = commTitleBar;
        this.layoutContent = layoutContent;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ParentsReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ParentsReportDetailBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater fit the root's layout
        // parameters to it. When attachToParent is true, parent must be non-null because addView
        // is then called on it.
        View root = inflater.inflate(R.layout.activity_parents_report_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ParentsReportDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.commTitle;
            CommParentTitleBarLayout commTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (commTitleBar == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            View layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            // Runs the nested bind before construction, so a missing child inside the included
            // layout makes this method throw as well.
            UsageTabBinding binding_layoutContent = UsageTabBinding.bind(layoutContent);

            return new ParentsReportDetailBinding((ConstraintLayout) rootView, commTitleBar,
                    binding_layoutContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
