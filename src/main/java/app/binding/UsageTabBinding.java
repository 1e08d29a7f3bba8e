/*
 * Binds an already inflated usage screen, rooted at a ConstraintLayout, to its tab bar, scrolling
 * content, title text and ViewPager2. Only bind is offered, so the caller inflates the layout
 * itself. bind looks up the four children in a fixed order and throws, naming the resource, at the
 * first one missing. On success the private constructor stores them, keeping the passed view as
 * the root returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;

public final class UsageTabBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final CommonTabLayout commTab;

@NonNull
public final NestedScrollView svContent;

@NonNull
public final TextView tvTitleText;

@NonNull
public final ViewPager2 vpUsage;

private UsageTabBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTabLayout commTab,
        @NonNull NestedScrollView svContent, @NonNull TextView tvTitleText,
        @NonNull ViewPager2 vpUsage) {
    this.rootView = rootView;
    this.commTab = commTab;
    this.svContent = svContent;
    this.tvTitleText = tvTitleText;
    this.vpUsage = vpUsage;
}

@NonNull
public static UsageTabBinding bind(@NonNull View view) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup. If both svContent and vpUsage are missing, the message
    // names svContent, because the block is left at the first null.
    missingId: {
        id = ViewIds.commTab;
        CommonTabLayout commTab = (CommonTabLayout) ViewBindings.findChildViewById(view, id);
        if (commTab == null) {
            break missingId;
        }

        id = ViewIds.svContent;
        NestedScrollView svContent = (NestedScrollView) ViewBindings.findChildViewById(view, id);
        if (svContent == null) {
            break missingId;
        }

        id = ViewIds.tvTitleText;
        TextView tvTitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvTitleText == null) {
            break missingId;
        }

        id = ViewIds.vpUsage;
        // The cast throws ClassCastException, not the missing-view exception, if a view with this
        // id exists but is not a ViewPager2.
        ViewPager2 vpUsage = (ViewPager2) ViewBindings.findChildViewById(view, id);
        if (vpUsage == null) {
            break missingId;
        }

        // The root cast requires the passed view itself to be a ConstraintLayout.
        return new UsageTabBinding((ConstraintLayout) view, commTab, svContent, tvTitleText,
                vpUsage);
    }
    // getResourceName gives the message a readable name in place of the numeric id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
}
}
