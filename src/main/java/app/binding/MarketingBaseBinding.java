/*
 * Binds the marketing base screen: a RecyclerView for the list, plus an empty-state LinearLayout
 * and its title TextView, all under a RelativeLayout root. inflate creates the layout and
 * delegates to bind, which resolves the three children in order and throws if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * fragment_marketing_base 레이아웃 바인딩
 */
public final class MarketingBaseBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    private MarketingBaseBinding(@NonNull RelativeLayout rootView,
                                 @NonNull LinearLayout emptyLayout,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull TextView titleText) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketingBaseBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup container,
                                               boolean attachToParent) {
        int resId = LayoutRes.fragment_marketing_base;
        // The container only contributes layout params here; the view is added to it afterwards
        // only when attachToParent is set, and the container must then be non-null.
        View root = inflater.inflate(resId, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketingBaseBinding bind(@NonNull View rootView) {
        // Lookups run empty layout, then list, then empty title, and id always holds the last one
        // tried, so the exception below names the first view not found.
        int id = ViewIds.empty_layout;
        LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout != null) {
            id = ViewIds.listview_Digital;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.tv_empty_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // Casting the root to RelativeLayout throws ClassCastException if the layout's
                    // root is another type.
                    return new MarketingBaseBinding((RelativeLayout) rootView, emptyLayout, recyclerView, titleText);
                }
            }
        }

        // For example, if the RecyclerView is absent, id still holds the list id, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
