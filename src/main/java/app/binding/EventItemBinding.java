/*
 * Holds direct references to the four views of a notification event list item (coupon, date and
 * title texts plus a dim overlay) under a RelativeLayout root. inflate builds the layout and hands
 * it to bind, which looks up each child by id and fails fast if one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 공통 알림 이벤트 아이템 레이아웃 (텍스트 + 딤 뷰)
 */
public final class EventItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView couponText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View dimView;

    private EventItemBinding(@NonNull RelativeLayout rootView,
                             @NonNull TextView couponText,
                             @NonNull TextView dateText,
                             @NonNull TextView titleText,
                             @NonNull View dimView) {
        this.rootView = rootView;
        this.couponText = couponText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.dimView = dimView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
                                           ViewGroup container,
                                           boolean attachToParent) {
        int resId = LayoutRes.layout_com_notification_event_item;
        // Passing container with attach set to false lets the container supply layout params,
        // while attaching is done separately below.
        View root = inflater.inflate(resId, container, false);
        if (attachToParent) {
            // container must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        // Each lookup reassigns id before searching, so when a view is missing, id names exactly
        // that view for the error message below.
        int id = ViewIds.tv_event_coupon;
        TextView couponText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (couponText != null) {
            id = ViewIds.tv_event_date;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText != null) {
                id = ViewIds.tv_event_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.view_dim;
                    View dimView = ViewBindings.findChildViewById(rootView, id);
                    if (dimView != null) {
                        // The root itself is cast to RelativeLayout, so a different root type
                        // throws ClassCastException.
                        return new EventItemBinding((RelativeLayout) rootView, couponText, dateText, titleText, dimView);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
