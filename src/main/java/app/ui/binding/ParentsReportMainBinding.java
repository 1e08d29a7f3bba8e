/*
 * Binds the activity_parents_report_main layout, a report screen built mostly from included
 * sections. bind walks the ids in a fixed order: plain widgets are stored as found. Each included
 * section's root goes to its own binding type's bind, and the nested binding that comes back is
 * stored instead. The first id not found, either here or inside a nested bind, ends the walk with
 * an exception. The instance is built only when every lookup has succeeded, and both inflate
 * methods end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.lib_commonmodule.ui.report.view.ReportPartialLoadingView;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.binding.CompareItemBinding;
import app.binding.DashboardGraphBinding;
import app.binding.EmptyTop5Binding;
import app.binding.RecentInstalledBinding;
import app.binding.Top3Binding;
import app.binding.Top5Binding;
import app.binding.UsageReportBinding;
import app.binding.UsageUpdateBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParentsReportMainBinding implements ViewBinding {
    public final @NonNull Button btnGoToHabitReport;
    public final @NonNull CommParentTitleBarLayout commTitle;
    /**
     * Bound through EmptyTop5Binding while layoutGirlsTop5 uses Top5Binding, so the two fields
     * expose the members of different binding types.
     */
    public final @NonNull EmptyTop5Binding layoutBoysTop5;
    public final @NonNull DashboardGraphBinding layoutDashBoard;
    public final @NonNull UsageReportBinding layoutDataUsage;
    public final @NonNull Top5Binding layoutGirlsTop5;
    public final @NonNull UsageUpdateBinding layoutHeader;
    /**
     * Kept as a plain RelativeLayout, not a nested binding, so its children are not reached
     * through this class.
     */
    public final @NonNull RelativeLayout layoutIosChildSample;
    public final @NonNull CompareItemBinding layoutLatestCompare;
    public final @NonNull RecentInstalledBinding layoutRecentInstalled;
    public final @NonNull Top3Binding layoutTop3;
    public final @NonNull ScrollView svContent;
    public final @NonNull TextView tvMainTitle;
    /**
     * The lookup casts to ReportPartialLoadingView, so the view under usageLoadingView in the XML
     * must be that class or a subclass of it.
     */
    public final @NonNull ReportPartialLoadingView usageLoadingView;
    /**
     * The same object that was passed to bind, returned by getRoot.
     */
    private final @NonNull ConstraintLayout rootView;
    private ParentsReportMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnGoToHabitReport, @NonNull CommParentTitleBarLayout commTitle,
            @NonNull EmptyTop5Binding layoutBoysTop5, @NonNull DashboardGraphBinding layoutDashBoard,
            @NonNull UsageReportBinding layoutDataUsage, @NonNull Top5Binding layoutGirlsTop5,
            @NonNull UsageUpdateBinding layoutHeader, @NonNull RelativeLayout layoutIosChildSample,
            @NonNull CompareItemBinding layoutLatestCompare,
            @NonNull RecentInstalledBinding layoutRecentInstalled, @NonNull Top3Binding layoutTop3,
            @NonNull ScrollView svContent, @NonNull TextView tvMainTitle,
            @NonNull ReportPartialLoadingView usageLoadingView) {
        this.rootView = rootView;
        this.btnGoToHabitReport = btnGoToHabitReport;
        this.commTitle = commTitle;
        this.layoutBoysTop5 = layoutBoysTop5;
        this.layoutDashBoard = layoutDashBoard;
        this.layoutDataUsage = layoutDataUsage;
        this.layoutGirlsTop5 = layoutGirlsTop5;
        this.layoutHeader = layoutHeader;
        this.layoutIosChildSample = layoutIosChildSample;
        this.layoutLatestCompare = layoutLatestCompare;
        this.layoutRecentInstalled = layoutRecentInstalled;
        this.layoutTop3 = layoutTop3;
        this.svContent = svContent;
        this.tvMainTitle = tvMainTitle;
        this.usageLoadingView = usageLoadingView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ParentsReportMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ParentsReportMainBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is always false in the inflater call and is done by hand afterwards.
        // attachToParent true therefore needs a non-null parent, and a failing bind then leaves
        // the root already added to it.
        View root = inflater.inflate(R.layout.activity_parents_report_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ParentsReportMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Nested binds run in the middle of the walk. If the dashboard section's own children are
        // incomplete, the error comes from DashboardGraphBinding.bind, and later ids here such as
        // layoutDataUsage are never checked.
        missingId: {
            id = R.id.btnGoToHabitReport;
            Button btnGoToHabitReport = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToHabitReport == null) {
                break missingId;
            }

            id = R.id.commTitle;
            CommParentTitleBarLayout commTitle = ViewBindings.findChildViewById(rootView, id);
            if (commTitle == null) {
                break missingId;
            }

            id = R.id.layoutBoysTop5;
            // Each included section is fetched as a plain View because only its root id lives in
            // this layout. Its children are resolved by the nested bind on the following line.
            View layoutBoysTop5 = ViewBindings.findChildViewById(rootView, id);
            if (layoutBoysTop5 == null) {
                break missingId;
            }
            // Converts the found root into its nested binding right away, before the next id is
            // looked up, so lookup order and nested-bind order are the same.
            EmptyTop5Binding binding_layoutBoysTop5 = EmptyTop5Binding.bind(layoutBoysTop5);

            id = R.id.layoutDashBoard;
            View layoutDashBoard = ViewBindings.findChildViewById(rootView, id);
            if (layoutDashBoard == null) {
                break missingId;
            }
            DashboardGraphBinding binding_layoutDashBoard = DashboardGraphBinding.bind(layoutDashBoard);

            id = R.id.layoutDataUsage;
            View layoutDataUsage = ViewBindings.findChildViewById(rootView, id);
            if (layoutDataUsage == null) {
                break missingId;
            }
            UsageReportBinding binding_layoutDataUsage = UsageReportBinding.bind(layoutDataUsage);

            id = R.id.layoutGirlsTop5;
            View layoutGirlsTop5 = ViewBindings.findChildViewById(rootView, id);
            if (layoutGirlsTop5 == null) {
                break missingId;
            }
            Top5Binding binding_layoutGirlsTop5 = Top5Binding.bind(layoutGirlsTop5);

            id = R.id.layoutHeader;
            View layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }
            UsageUpdateBinding binding_layoutHeader = UsageUpdateBinding.bind(layoutHeader);

            // Found directly, not through a nested binding, under the snake_case id
            // layout_ios_child_sample; the field keeps the name layoutIosChildSample.
            id = R.id.layout_ios_child_sample;
            RelativeLayout layoutIosChildSample = ViewBindings.findChildViewById(rootView, id);
            if (layoutIosChildSample == null) {
                break missingId;
            }

            id = R.id.layoutLatestCompare;
            View layoutLatestCompare = ViewBindings.findChildViewById(rootView, id);
            if (layoutLatestCompare == null) {
                break missingId;
            }
            CompareItemBinding binding_layoutLatestCompare = CompareItemBinding.bind(layoutLatestCompare);

            id = R.id.layoutRecentInstalled;
            View layoutRecentInstalled = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecentInstalled == null) {
                break missingId;
            }
            RecentInstalledBinding binding_layoutRecentInstalled = RecentInstalledBinding.bind(layoutRecentInstalled);

            id = R.id.layoutTop3;
            View layoutTop3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop3 == null) {
                break missingId;
            }
            Top3Binding binding_layoutTop3 = Top3Binding.bind(layoutTop3);

            id = R.id.svContent;
            ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tvMainTitle;
            TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTitle == null) {
                break missingId;
            }

            id = R.id.usageLoadingView;
            ReportPartialLoadingView usageLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (usageLoadingView == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. The eight included
            // sections are passed as their binding objects, and the remaining six are passed as
            // the views found above.
            return new ParentsReportMainBinding((ConstraintLayout) rootView, btnGoToHabitReport,
                    commTitle, binding_layoutBoysTop5, binding_layoutDashBoard,
                    binding_layoutDataUsage, binding_layoutGirlsTop5, binding_layoutHeader,
                    layoutIosChildSample, binding_layoutLatestCompare, binding_layoutRecentInstalled,
                    binding_layoutTop3, svContent, tvMainTitle, usageLoadingView);
        }
        // Example: if R.id.layoutTop3 is absent, the walk breaks with id holding that value, and
        // the exception message ends with the resource name for id/layoutTop3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
