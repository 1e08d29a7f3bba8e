/*
 * Binds a notification request sub-tab: a RecyclerView list and an empty state made of a
 * constraint Group, an icon and a message, under a ConstraintLayout root. inflate creates the
 * layout and passes it to bind, which resolves the four children one after another. If any lookup
 * fails, bind throws with the missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReqSubTabBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group emptyGroup;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;

    private ReqSubTabBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Group emptyGroup,
                             @NonNull ImageView emptyIcon,
                             @NonNull RecyclerView recyclerView,
                             @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.emptyGroup = emptyGroup;
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReqSubTabBinding inflate(@NonNull LayoutInflater inflater,
                                           ViewGroup container,
                                           boolean attachToParent) {
        int resId = LayoutRes.fragment_notification_req_sub_tab;
        // Inflates without attaching so the container only supplies layout params, and a true
        // attachToParent then needs a non-null container.
        View root = inflater.inflate(resId, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

        @NonNull
        public static ReqSubTabBinding bind(@NonNull View rootView) {
        // Group is a ConstraintLayout helper that sets visibility for the views it references, and
        // it is found by id like any child.
        int id = ViewIds.group_empty;
        Group emptyGroup = (Group) ViewBindings.findChildViewById(rootView, id);
        if (emptyGroup != null) {
            id = ViewIds.iv_empty;
            ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon != null) {
                id = ViewIds.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ViewIds.tv_empty;
                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (emptyText != null) {
                        // Returns only after all four lookups succeed, and casts the root to
                        // ConstraintLayout.
                        return new ReqSubTabBinding((ConstraintLayout) rootView, emptyGroup, emptyIcon, recyclerView, emptyText);
                    }
                }
            }
        }

        // Reached after the first failed lookup, with id still holding that view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
