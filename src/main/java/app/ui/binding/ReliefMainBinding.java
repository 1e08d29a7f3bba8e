/*
 * Collects typed references to the views of activity_parent_relief_main: a report card, a main
 * image and title, three rows (find phone, safe contact, safe map) that each have a layout, arrow,
 * title and message, a further group under safe_func ids, a guideline, the bottom menu, the title
 * bar, and the rl_tutorial and iv_close views. Both inflate overloads build the layout and hand
 * its root to bind. Bind looks up all twenty-seven children in a fixed order and constructs the
 * binding only when none is missing. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonReliefReportCard;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/** View binding for the activity_parent_relief_main layout. */
public final class ReliefMainBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the cast rootView only after every child lookup has
     * passed.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView arrowFindPhone;

    @NonNull public final ImageView arrowSafeContact;

    @NonNull public final ImageView arrowSafeMap;

    /**
     * Found under id card_relief_report, not under a name matching the field.
     */
    @NonNull public final CommonReliefReportCard reliefReportCard;

    @NonNull public final TextView contactTitle;

    @NonNull public final TextView findPhoneTitle;

    @NonNull public final CommParentBottomGNBMenu gnbMenu;

    /**
     * A ConstraintLayout Guideline taken from id guide_line_image. Because a Guideline is a View,
     * the lookup returns it like any other child.
     */
    @NonNull public final Guideline guideline;

    @NonNull public final ImageView imageViewReliefMain;

    /**
     * Each field with PelbeDor in its name maps to an id containing safe_func: imageViewPelbeDor
     * to image_view_safe_func, imgPelbeDor to img_safe_func, layoutPelbeDor to layout_safe_func,
     * pelbeDorTitle to safe_func_title, textPelbeDor to text_safe_func, and viewPelbeDor to
     * view_safe_func.
     */
    @NonNull public final ImageView imageViewPelbeDor;

    @NonNull public final ImageView imgPelbeDor;

    @NonNull public final ImageView ivClose;

    @NonNull public final ConstraintLayout layoutFindPhone;

    @NonNull public final ConstraintLayout layoutSafeContact;

    @NonNull public final RelativeLayout layoutPelbeDor;

    @NonNull public final ConstraintLayout layoutSafeMap;

    @NonNull public final TextView messageFindPhone;

    @NonNull public final TextView messageSafeContact;

    @NonNull public final TextView messageSafeMap;

    @NonNull public final ConstraintLayout reliefFirst;

    @NonNull public final RelativeLayout rlTutorial;

    @NonNull public final TextView pelbeDorTitle;

    @NonNull public final TextView safeMapTitle;

    @NonNull public final TextView textPelbeDor;

    @NonNull public final TextView titleReliefMain;

    /**
     * Looked up under titlebar, the same id that the home layout binding uses.
     */
    @NonNull public final CommParentTitleBarLayout titleBar;

    @NonNull public final View viewPelbeDor;

    /**
     * Takes twenty-eight parameters in a fixed order. Bind must pass the found views in exactly
     * this order, since many share a type and a swap would still compile.
     */
    private ReliefMainBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView arrowFindPhone,
            @NonNull ImageView arrowSafeContact,
            @NonNull ImageView arrowSafeMap,
            @NonNull CommonReliefReportCard reliefReportCard,
            @NonNull TextView contactTitle,
            @NonNull TextView findPhoneTitle,
            @NonNull CommParentBottomGNBMenu gnbMenu,
            @NonNull Guideline guideline,
            @NonNull ImageView imageViewReliefMain,
            @NonNull ImageView imageViewPelbeDor,
            @NonNull ImageView imgPelbeDor,
            @NonNull ImageView ivClose,
            @NonNull ConstraintLayout layoutFindPhone,
            @NonNull ConstraintLayout layoutSafeContact,
            @NonNull RelativeLayout layoutPelbeDor,
            @NonNull ConstraintLayout layoutSafeMap,
            @NonNull TextView messageFindPhone,
            @NonNull TextView messageSafeContact,
            @NonNull TextView messageSafeMap,
            @NonNull ConstraintLayout reliefFirst,
            @NonNull RelativeLayout rlTutorial,
            @NonNull TextView pelbeDorTitle,
            @NonNull TextView safeMapTitle,
            @NonNull TextView textPelbeDor,
            @NonNull TextView titleReliefMain,
            @NonNull CommParentTitleBarLayout titleBar,
            @NonNull View viewPelbeDor) {
        this.rootView = rootView;
        this.arrowFindPhone = arrowFindPhone;
        this.arrowSafeContact = arrowSafeContact;
        this.arrowSafeMap = arrowSafeMap;
        this.reliefReportCard = reliefReportCard;
        this.contactTitle = contactTitle;
        this.findPhoneTitle = findPhoneTitle;
        this.gnbMenu = gnbMenu;
        this.guideline = guideline;
        this.imageViewReliefMain = imageViewReliefMain;
        this.imageViewPelbeDor = imageViewPelbeDor;
        this.imgPelbeDor = imgPelbeDor;
        this.ivClose = ivClose;
        this.layoutFindPhone = layoutFindPhone;
        this.layoutSafeContact = layoutSafeContact;
        this.layoutPelbeDor = layoutPelbeDor;
        this.layoutSafeMap = layoutSafeMap;
        this.messageFindPhone = messageFindPhone;
        this.messageSafeContact = messageSafeContact;
        this.messageSafeMap = messageSafeMap;
        this.reliefFirst = reliefFirst;
        this.rlTutorial = rlTutorial;
        this.pelbeDorTitle = pelbeDorTitle;
        this.safeMapTitle = safeMapTitle;
        this.textPelbeDor = textPelbeDor;
        this.titleReliefMain = titleReliefMain;
        this.titleBar = titleBar;
        this.viewPelbeDor = viewPelbeDor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReliefMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and attaching nothing; the caller then adds the
        // root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReliefMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. This method adds root to parent itself, which needs a
        // non-null parent when attachToParent is true, and then binds root rather than parent.
        View root = inflater.inflate(R.layout.activity_parent_relief_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReliefMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for nested ifs: any null lookup breaks straight to the throw
        // below, skipping the remaining lookups and the constructor.
        missingId: {
            // Lookups run in the order written, and the first missing id is the one reported. If
            // both arrow_safe_map and iv_close are absent, the message names arrow_safe_map.
            id = R.id.arrow_find_phone;
            ImageView arrowFindPhone = ViewBindings.findChildViewById(rootView, id);
            if (arrowFindPhone == null) {
                break missingId;
            }

            id = R.id.arrow_safe_contact;
            ImageView arrowSafeContact = ViewBindings.findChildViewById(rootView, id);
            if (arrowSafeContact == null) {
                break missingId;
            }

            id = R.id.arrow_safe_map;
            ImageView arrowSafeMap = ViewBindings.findChildViewById(rootView, id);
            if (arrowSafeMap == null) {
                break missingId;
            }

            id = R.id.card_relief_report;
            CommonReliefReportCard reliefReportCard = ViewBindings.findChildViewById(rootView, id);
            if (reliefReportCard == null) {
                break missingId;
            }

            id = R.id.contactTitle;
            TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
            if (contactTitle == null) {
                break missingId;
            }

            id = R.id.findPhoneTitle;
            TextView findPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (findPhoneTitle == null) {
                break missingId;
            }

            // gnb_menu is the same id constant used in the home layout binding. Id values are
            // shared across layouts, so each binding searches only within its own root.
            id = R.id.gnb_menu;
            CommParentBottomGNBMenu gnbMenu = ViewBindings.findChildViewById(rootView, id);
            if (gnbMenu == null) {
                break missingId;
            }

            // The guideline only positions other views, yet it must still exist with this id; if
            // it is absent, binding aborts like any other missing view.
            id = R.id.guide_line_image;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.image_view_relief_main;
            ImageView imageViewReliefMain = ViewBindings.findChildViewById(rootView, id);
            if (imageViewReliefMain == null) {
                break missingId;
            }

            id = R.id.image_view_safe_func;
            ImageView imageViewPelbeDor = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPelbeDor == null) {
                break missingId;
            }

            id = R.id.img_safe_func;
            ImageView imgPelbeDor = ViewBindings.findChildViewById(rootView, id);
            if (imgPelbeDor == null) {
                break missingId;
            }

            // iv_close and rl_tutorial are required here as well, just as in the home layout
            // binding.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The find-phone, safe-contact and safe-map layouts are ConstraintLayouts, while
            // layout_safe_func is a RelativeLayout. Each local's declared type must match the view
            // class in the layout, or the assignment throws a ClassCastException.
            id = R.id.layout_find_phone;
            ConstraintLayout layoutFindPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutFindPhone == null) {
                break missingId;
            }

            id = R.id.layout_safe_contact;
            ConstraintLayout layoutSafeContact = ViewBindings.findChildViewById(rootView, id);
            if (layoutSafeContact == null) {
                break missingId;
            }

            id = R.id.layout_safe_func;
            RelativeLayout layoutPelbeDor = ViewBindings.findChildViewById(rootView, id);
            if (layoutPelbeDor == null) {
                break missingId;
            }

            id = R.id.layout_safe_map;
            ConstraintLayout layoutSafeMap = ViewBindings.findChildViewById(rootView, id);
            if (layoutSafeMap == null) {
                break missingId;
            }

            id = R.id.message_find_phone;
            TextView messageFindPhone = ViewBindings.findChildViewById(rootView, id);
            if (messageFindPhone == null) {
                break missingId;
            }

            id = R.id.message_safe_contact;
            TextView messageSafeContact = ViewBindings.findChildViewById(rootView, id);
            if (messageSafeContact == null) {
                break missingId;
            }

            id = R.id.message_safe_map;
            TextView messageSafeMap = ViewBindings.findChildViewById(rootView, id);
            if (messageSafeMap == null) {
                break missingId;
            }

            // reliefFirst is a camel-case id, unlike most ids here, so the id name must match the
            // layout exactly.
            id = R.id.reliefFirst;
            ConstraintLayout reliefFirst = ViewBindings.findChildViewById(rootView, id);
            if (reliefFirst == null) {
                break missingId;
            }

            id = R.id.rl_tutorial;
            RelativeLayout rlTutorial = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorial == null) {
                break missingId;
            }

            id = R.id.safe_func_title;
            TextView pelbeDorTitle = ViewBindings.findChildViewById(rootView, id);
            if (pelbeDorTitle == null) {
                break missingId;
            }

            id = R.id.safeMapTitle;
            TextView safeMapTitle = ViewBindings.findChildViewById(rootView, id);
            if (safeMapTitle == null) {
                break missingId;
            }

            id = R.id.text_safe_func;
            TextView textPelbeDor = ViewBindings.findChildViewById(rootView, id);
            if (textPelbeDor == null) {
                break missingId;
            }

            id = R.id.title_relief_main;
            TextView titleReliefMain = ViewBindings.findChildViewById(rootView, id);
            if (titleReliefMain == null) {
                break missingId;
            }

            // The title bar's id is titlebar; a layout that used title_bar instead would break out
            // here.
            id = R.id.titlebar;
            CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The last lookup, typed as a plain View, so any view class with id view_safe_func
            // passes.
            id = R.id.view_safe_func;
            View viewPelbeDor = ViewBindings.findChildViewById(rootView, id);
            if (viewPelbeDor == null) {
                break missingId;
            }

            // Reached only after all twenty-seven lookups have returned non-null views; the cast
            // root becomes rootView.
            return new ReliefMainBinding((RelativeLayout) rootView, arrowFindPhone,
                    arrowSafeContact, arrowSafeMap, reliefReportCard, contactTitle, findPhoneTitle,
                    gnbMenu, guideline, imageViewReliefMain, imageViewPelbeDor, imgPelbeDor,
                    ivClose, layoutFindPhone, layoutSafeContact, layoutPelbeDor, layoutSafeMap,
                    messageFindPhone, messageSafeContact, messageSafeMap, reliefFirst, rlTutorial,
                    pelbeDorTitle, safeMapTitle, textPelbeDor, titleReliefMain, titleBar,
                    viewPelbeDor);
        }
        // Reached only through a break. id then holds the first missing view's id; for example, a
        // layout without message_safe_map breaks from that check, and the message ends with
        // message_safe_map.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
