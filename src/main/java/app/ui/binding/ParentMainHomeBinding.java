/*
 * Gives typed access to the views of parent_main_home_activity: the bottom menu, the home card
 * list, the title bar, and the views with ids rl_tutorial, iv_tutorial and iv_close. The inflate
 * overloads inflate that layout and pass its root to bind. Bind resolves the children one id at a
 * time and builds the object only after all of them are found. The root must be a DrawerLayout,
 * and it is exposed twice, through getRoot and through the drawerLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.home.HomeCardListView;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/** View binding for the parent_main_home_activity layout. */
public final class ParentMainHomeBinding implements ViewBinding {
    /**
     * The same object as drawerLayout, because bind passes the cast root into both constructor
     * slots.
     */
    @NonNull private final DrawerLayout rootView;

    @NonNull public final CommParentBottomGNBMenu gnbMenu;

    @NonNull public final ImageView ivClose;

    @NonNull public final ImageView ivTutorial;

    /** Same view as the root. */
    @NonNull public final DrawerLayout drawerLayout;

    @NonNull public final HomeCardListView listHomeCard;

    @NonNull public final RelativeLayout rlTutorial;

    @NonNull public final CommParentTitleBarLayout titleBar;

    private ParentMainHomeBinding(@NonNull DrawerLayout rootView,
            @NonNull CommParentBottomGNBMenu gnbMenu,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivTutorial,
            @NonNull DrawerLayout drawerLayout,
            @NonNull HomeCardListView listHomeCard,
            @NonNull RelativeLayout rlTutorial,
            @NonNull CommParentTitleBarLayout titleBar) {
        this.rootView = rootView;
        this.gnbMenu = gnbMenu;
        this.ivClose = ivClose;
        this.ivTutorial = ivTutorial;
        this.drawerLayout = drawerLayout;
        this.listHomeCard = listHomeCard;
        this.rlTutorial = rlTutorial;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflation, so bind always gets the layout root
        // rather than parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.parent_main_home_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParentMainHomeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so a break leaves it pointing at the missing view's
        // id for the message below.
        missingId: {
            id = R.id.gnb_menu;
            CommParentBottomGNBMenu gnbMenu = ViewBindings.findChildViewById(rootView, id);
            if (gnbMenu == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_tutorial;
            ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
            if (ivTutorial == null) {
                break missingId;
            }

            // The root gets no lookup and is cast directly. A root that is not a DrawerLayout
            // throws a ClassCastException here, after gnb_menu, iv_close and iv_tutorial have
            // already been found.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.list_home_card;
            HomeCardListView listHomeCard = ViewBindings.findChildViewById(rootView, id);
            if (listHomeCard == null) {
                break missingId;
            }

            id = R.id.rl_tutorial;
            RelativeLayout rlTutorial = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorial == null) {
                break missingId;
            }

            // The title bar comes from id titlebar, not title_bar as in the browser layout
            // binding.
            id = R.id.titlebar;
            CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ParentMainHomeBinding((DrawerLayout) rootView, gnbMenu, ivClose, ivTutorial,
                    drawerLayout, listHomeCard, rlTutorial, titleBar);
        }
        // Reached only when a lookup returned null. The exception carries the resource name, not
        // the number, of the first missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
