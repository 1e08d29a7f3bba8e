/*
 * Binds the views of a profile panel: name and nickname texts, profile images, a coin image and
 * text, a dust icon and text, several linear rows, and a pager with its page indicator. Only bind
 * is offered, so callers pass a view that is already inflated. They get back an object whose
 * nineteen public view fields are all non-null. The root must be a ConstraintLayout and is stored
 * both as the root and as contentLayout. Lookup stops at the first absent id and throws with that
 * id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.ui.common.view.MeasuredViewPager;
import com.skt.tjuniorparents.R;

/** View binding for the profile panel with its tutorial pager and indicator. */
public final class ProfileTutorialBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is always the same object as contentLayout, since bind passes the
     * cast root for both.
     */
    @NonNull private final ConstraintLayout rootView;

    /** Same view as the root. */
    @NonNull public final ConstraintLayout contentLayout;

    /**
     * Despite its cl prefix, this view is found as a LinearLayout; changing its class in the
     * layout requires the same change to the type here.
     */
    @NonNull public final LinearLayout clDust;

    @NonNull public final ConstraintLayout clProfileDetail;

    /**
     * Typed as a plain View, so any view class with id divider satisfies the lookup.
     */
    @NonNull public final View divider;

    @NonNull public final ImageView dummyImage;

    @NonNull public final ImageView imgAddChild;

    @NonNull public final ImageView imgProfileInfo;

    @NonNull public final RelativeLayout imgProfileLayout;

    @NonNull public final ImageView imgZemCoin;

    @NonNull public final ImageView ivDust;

    @NonNull public final LinearLayout llDisease;

    /**
     * llDivider, a LinearLayout, and divider, a plain View, come from the separate ids ll_divider
     * and divider.
     */
    @NonNull public final LinearLayout llDivider;

    @NonNull public final LinearLayout llDummyAddChild;

    @NonNull public final ViewPagerIndicator profileIndicator;

    @NonNull public final TextView txtDust;

    @NonNull public final TextView txtProfileName;

    @NonNull public final TextView txtProfileNickname;

    @NonNull public final TextView txtZemCoin;

    /** View with the id vpTutorial. */
    @NonNull public final MeasuredViewPager tutorialPager;

    /**
     * The first parameter is named rootLayout but fills rootView. The argument order must match
     * the order in which bind passes the found views, since many share a type and a swap would
     * still compile.
     */
    private ProfileTutorialBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout clDust,
            @NonNull ConstraintLayout clProfileDetail,
            @NonNull View divider,
            @NonNull ImageView dummyImage,
            @NonNull ImageView imgAddChild,
            @NonNull ImageView imgProfileInfo,
            @NonNull RelativeLayout imgProfileLayout,
            @NonNull ImageView imgZemCoin,
            @NonNull ImageView ivDust,
            @NonNull LinearLayout llDisease,
            @NonNull LinearLayout llDivider,
            @NonNull LinearLayout llDummyAddChild,
            @NonNull ViewPagerIndicator profileIndicator,
            @NonNull TextView txtDust,
            @NonNull TextView txtProfileName,
            @NonNull TextView txtProfileNickname,
            @NonNull TextView txtZemCoin,
            @NonNull MeasuredViewPager tutorialPager) {
        this.rootView = rootLayout;
        this.contentLayout = contentLayout;
        this.clDust = clDust;
        this.clProfileDetail = clProfileDetail;
        this.divider = divider;
        this.dummyImage = dummyImage;
        this.imgAddChild = imgAddChild;
        this.imgProfileInfo = imgProfileInfo;
        this.imgProfileLayout = imgProfileLayout;
        this.imgZemCoin = imgZemCoin;
        this.ivDust = ivDust;
        this.llDisease = llDisease;
        this.llDivider = llDivider;
        this.llDummyAddChild = llDummyAddChild;
        this.profileIndicator = profileIndicator;
        this.txtDust = txtDust;
        this.txtProfileName = txtProfileName;
        this.txtProfileNickname = txtProfileNickname;
        this.txtZemCoin = txtZemCoin;
        this.tutorialPager = tutorialPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a view that was inflated elsewhere. This class has no inflate overload, so the caller
     * handles inflation and attachment.
     */
    @NonNull
    public static ProfileTutorialBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes first, before any lookup, so a root that is not a ConstraintLayout
            // fails at once with a ClassCastException rather than with the missing-id message.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            // Each step stores the id and then searches under rootView. A null result breaks out
            // of missingId with id still set, so none of the later steps run.
            id = R.id.cl_dust;
            LinearLayout clDust = ViewBindings.findChildViewById(rootView, id);
            if (clDust == null) {
                break missingId;
            }

            id = R.id.cl_profile_detail;
            ConstraintLayout clProfileDetail = ViewBindings.findChildViewById(rootView, id);
            if (clProfileDetail == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.dummyImage;
            ImageView dummyImage = ViewBindings.findChildViewById(rootView, id);
            if (dummyImage == null) {
                break missingId;
            }

            id = R.id.img_add_child;
            ImageView imgAddChild = ViewBindings.findChildViewById(rootView, id);
            if (imgAddChild == null) {
                break missingId;
            }

            id = R.id.img_profile_info;
            ImageView imgProfileInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgProfileInfo == null) {
                break missingId;
            }

            id = R.id.img_profile_layout;
            RelativeLayout imgProfileLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgProfileLayout == null) {
                break missingId;
            }

            id = R.id.img_zem_coin;
            ImageView imgZemCoin = ViewBindings.findChildViewById(rootView, id);
            if (imgZemCoin == null) {
                break missingId;
            }

            id = R.id.iv_dust;
            ImageView ivDust = ViewBindings.findChildViewById(rootView, id);
            if (ivDust == null) {
                break missingId;
            }

            id = R.id.ll_disease;
            LinearLayout llDisease = ViewBindings.findChildViewById(rootView, id);
            if (llDisease == null) {
                break missingId;
            }

            id = R.id.ll_divider;
            LinearLayout llDivider = ViewBindings.findChildViewById(rootView, id);
            if (llDivider == null) {
                break missingId;
            }

            id = R.id.ll_dummy_add_child;
            LinearLayout llDummyAddChild = ViewBindings.findChildViewById(rootView, id);
            if (llDummyAddChild == null) {
                break missingId;
            }

            // The indicator and the pager at vpTutorial are separate views, and both must be
            // present for the binding to be built.
            id = R.id.profile_indicator;
            ViewPagerIndicator profileIndicator = ViewBindings.findChildViewById(rootView, id);
            if (profileIndicator == null) {
                break missingId;
            }

            id = R.id.txt_dust;
            TextView txtDust = ViewBindings.findChildViewById(rootView, id);
            if (txtDust == null) {
                break missingId;
            }

            id = R.id.txt_profile_name;
            TextView txtProfileName = ViewBindings.findChildViewById(rootView, id);
            if (txtProfileName == null) {
                break missingId;
            }

            id = R.id.txt_profile_nickname;
            TextView txtProfileNickname = ViewBindings.findChildViewById(rootView, id);
            if (txtProfileNickname == null) {
                break missingId;
            }

            id = R.id.txt_zem_coin;
            TextView txtZemCoin = ViewBindings.findChildViewById(rootView, id);
            if (txtZemCoin == null) {
                break missingId;
            }

            // The pager field is named tutorialPager but its id is vpTutorial, so renaming the id
            // in the layout means editing this line as well.
            id = R.id.vpTutorial;
            MeasuredViewPager tutorialPager = ViewBindings.findChildViewById(rootView, id);
            if (tutorialPager == null) {
                break missingId;
            }

            // Reached only after all eighteen child lookups have succeeded. rootView is cast again
            // here, even though contentLayout already holds the same cast result.
            return new ProfileTutorialBinding((ConstraintLayout) rootView, contentLayout, clDust,
                    clProfileDetail, divider, dummyImage, imgAddChild, imgProfileInfo,
                    imgProfileLayout, imgZemCoin, ivDust, llDisease, llDivider, llDummyAddChild,
                    profileIndicator, txtDust, txtProfileName, txtProfileNickname, txtZemCoin,
                    tutorialPager);
        }
        // For example, if only txt_dust is missing, the break comes right after profile_indicator
        // was found, and the message ends with the resource name of txt_dust.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
