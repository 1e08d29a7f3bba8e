/*
 * Binds a notification tab screen that holds a tab layout and a ViewPager2 pager under a
 * ConstraintLayout root. inflate creates the layout and passes it to bind, which finds the tab
 * layout and then the pager by id, throwing if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.skt.lib_commonmodule.ui.common.CommonTabLayout;

import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubTabBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private SubTabBinding(@NonNull ConstraintLayout rootView,
                          @NonNull CommonTabLayout tabLayout,
                          @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubTabBinding inflate(@NonNull LayoutInflater inflater,
                                        ViewGroup container,
                                        boolean attachToParent) {
        int resId = LayoutRes.fragment_notification_com_tab;
        // The inflater call itself never attaches, and a true attachToParent needs a non-null
        // container.
        View root = inflater.inflate(resId, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

        @NonNull
        public static SubTabBinding bind(@NonNull View rootView) {
        // There are only two lookups: if the tab layout is missing, the pager is never searched
        // and the error names the tab layout id.
        int id = ViewIds.sub_tab_layout;
        CommonTabLayout tabLayout = (CommonTabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = ViewIds.sub_tab_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                return new SubTabBinding((ConstraintLayout) rootView, tabLayout, viewPager);
            }
        }

        // Turns the failing numeric id into its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
