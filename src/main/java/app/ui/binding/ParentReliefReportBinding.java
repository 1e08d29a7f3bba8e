/*
 * Wraps the inflated activity_parent_relief_report layout and gives typed, non-null access to its
 * views. Callers either inflate the layout through one of the inflate methods, both of which end
 * in bind, or pass an already-inflated root straight to bind. bind looks up each required child by
 * id in a fixed order and binds the included period layout through PeriodNavBinding. Only after
 * every lookup succeeds does it build the instance. The first id not found stops it with a
 * NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.common.ReliefReportValueCardLayout;

import app.binding.PeriodNavBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every field is final once bind
 * returns.
 */
public final class ParentReliefReportBinding implements ViewBinding {
    public final @NonNull Button btnChangeDateToday;
    public final @NonNull View dimmView;
    public final @NonNull View dividerView;
    public final @NonNull LinearLayout layoutAllCount;
    /**
     * Holds a nested binding rather than a View: bind finds the included layout's root by id and
     * hands it to PeriodNavBinding.bind, so the children of that layout are reached through this
     * object.
     */
    public final @NonNull PeriodNavBinding layoutPeriod;
    public final @NonNull ReliefReportValueCardLayout layoutReliefReportValue;
    public final @NonNull ConstraintLayout layoutUpdate;
    public final @NonNull RecyclerView reliefReportRecyclerView;
    public final @NonNull TextView textPrevCount;
    public final @NonNull TextView textTypeCount;
    public final @NonNull TextView textUpdate;
    public final @NonNull CommParentTitleBarLayout titleBar;
    public final @NonNull TextView tvTitle;
    public final @NonNull NestedScrollView wholeScrollView;
    /**
     * This is the same view that was given to bind, cast to ConstraintLayout, and it is reachable
     * from outside only through getRoot.
     */
    private final @NonNull ConstraintLayout rootView;
    private ParentReliefReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnChangeDateToday, @NonNull View dimmView, @NonNull View dividerView,
            @NonNull LinearLayout layoutAllCount, @NonNull PeriodNavBinding layoutPeriod,
            @NonNull ReliefReportValueCardLayout layoutReliefReportValue,
            @NonNull ConstraintLayout layoutUpdate, @NonNull RecyclerView reliefReportRecyclerView,
            @NonNull TextView textPrevCount, @NonNull TextView textTypeCount,
            @NonNull TextView textUpdate, @NonNull CommParentTitleBarLayout titleBar,
            @NonNull TextView tvTitle, @NonNull NestedScrollView wholeScrollView) {
        this.rootView = rootView;
        this.btnChangeDateToday = btnChangeDateToday;
        this.dimmView = dimmView;
        this.dividerView = dividerView;
        this.layoutAllCount = layoutAllCount;
        this.layoutPeriod = layoutPeriod;
        this.layoutReliefReportValue = layoutReliefReportValue;
        this.layoutUpdate = layoutUpdate;
        this.reliefReportRecyclerView = reliefReportRecyclerView;
        this.textPrevCount = textPrevCount;
        this.textTypeCount = textTypeCount;
        this.textUpdate = textUpdate;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.wholeScrollView = wholeScrollView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout parameters written on the root in XML are not applied
     * until the caller places the view in a container.
     */
    public static @NonNull ParentReliefReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ParentReliefReportBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root that
        // suit it. Attaching is always false here and is done by hand below, so attachToParent
        // true needs a non-null parent. bind runs after addView, so a missing child throws with
        // the root already added to parent.
        View root = inflater.inflate(R.layout.activity_parent_relief_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ParentReliefReportBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Each lookup stores its id in id before searching, so after a break id still names the
        // view that was not found. The view locals exist only inside this block. Lookups stop at
        // the first miss, so when several views are absent only the earliest in this order is
        // reported.
        missingId: {
            id = R.id.btn_change_date_today;
            // findChildViewById searches below the root but not the root itself, and returns null
            // when nothing carries the id. The result is cast to the local's declared type, so a
            // view of an unrelated class under this id throws ClassCastException instead.
            Button btnChangeDateToday = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeDateToday == null) {
                break missingId;
            }

            id = R.id.dimm_view;
            View dimmView = ViewBindings.findChildViewById(rootView, id);
            if (dimmView == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.layout_all_count;
            LinearLayout layoutAllCount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAllCount == null) {
                break missingId;
            }

            id = R.id.layoutPeriod;
            // Typed only as View because the included layout's root goes to PeriodNavBinding.bind
            // below. That call can fail on its own children before the remaining lookups here run.
            View layoutPeriod = ViewBindings.findChildViewById(rootView, id);
            if (layoutPeriod == null) {
                break missingId;
            }
            PeriodNavBinding binding_layoutPeriod = PeriodNavBinding.bind(layoutPeriod);

            id = R.id.layout_relief_report_value;
            ReliefReportValueCardLayout layoutReliefReportValue = ViewBindings.findChildViewById(rootView, id);
            if (layoutReliefReportValue == null) {
                break missingId;
            }

            id = R.id.layout_update;
            ConstraintLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
            if (layoutUpdate == null) {
                break missingId;
            }

            id = R.id.relief_report_recycler_view;
            RecyclerView reliefReportRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (reliefReportRecyclerView == null) {
                break missingId;
            }

            id = R.id.text_prev_count;
            TextView textPrevCount = ViewBindings.findChildViewById(rootView, id);
            if (textPrevCount == null) {
                break missingId;
            }

            id = R.id.text_type_count;
            TextView textTypeCount = ViewBindings.findChildViewById(rootView, id);
            if (textTypeCount == null) {
                break missingId;
            }

            id = R.id.text_update;
            TextView textUpdate = ViewBindings.findChildViewById(rootView, id);
            if (textUpdate == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.whole_scroll_view;
            NestedScrollView wholeScrollView = ViewBindings.findChildViewById(rootView, id);
            if (wholeScrollView == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a root that is not a
            // ConstraintLayout fails with ClassCastException rather than the missing-view error.
            return new ParentReliefReportBinding((ConstraintLayout) rootView, btnChangeDateToday,
                    dimmView, dividerView, layoutAllCount, binding_layoutPeriod,
                    layoutReliefReportValue, layoutUpdate, reliefReportRecyclerView, textPrevCount,
                    textTypeCount, textUpdate, titleBar, tvTitle, wholeScrollView);
        }
        // Example: if R.id.text_update is absent, id still holds that value when the break lands
        // here. getResourceName turns it into a full resource name ending in id/text_update, and
        // that name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
