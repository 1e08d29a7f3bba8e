/*
 * Binds the activity_relief_ios_web layout, a screen with radio buttons in a group, a domain edit
 * box, a list, a warning area and a confirm button. bind looks up eighteen child views by id in a
 * fixed order and throws a NullPointerException naming the first one absent. No included layouts
 * are nested here, so each field holds a view directly. The root is also passed in a second time
 * as rootLayout, taken from the cast root rather than from a lookup. Both inflate methods end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReliefIosWebBinding implements ViewBinding {
    /**
     * The lookup casts to CommonTxtBtnConfirm, so the view with this id must be of that class.
     */
    public final @NonNull CommonTxtBtnConfirm btnApplyWebSetting;
    public final @NonNull RadioButton btnRadioAll;
    public final @NonNull RadioButton btnRadioAuto;
    public final @NonNull RadioButton btnRadioSpecific;
    /**
     * Despite its name this is a ConstraintLayout, not a Button, and the lookup casts to that
     * class.
     */
    public final @NonNull ConstraintLayout btnSpecificAll;
    public final @NonNull TextView descriptionSpecificAll;
    public final @NonNull CommonEditBox editTextWebDomain;
    /**
     * A Guideline is a layout helper rather than a visible widget, but it is still required:
     * taking it out of the XML makes bind throw.
     */
    public final @NonNull Guideline guideLineButton;
    public final @NonNull ConstraintLayout layoutSpecificAll;
    public final @NonNull LinearLayout layoutWarning;
    public final @NonNull RecyclerView recyclerViewItem;
    public final @NonNull RadioGroup selectRadioGroup;
    public final @NonNull TextView textButtonSpecific;
    public final @NonNull TextView textViewWarning;
    public final @NonNull CommParentTitleBarLayout titleBar;
    public final @NonNull TextView titleRecyclerViewItem;
    public final @NonNull TextView titleSpecificAll;
    public final @NonNull TextView tvTitle;
    // The root layout itself, exposed again as a view with its own id.
    public final @NonNull ConstraintLayout rootLayout;
    /**
     * Holds the same object as rootLayout; this is the one getRoot returns.
     */
    private final @NonNull ConstraintLayout rootView;
    private ReliefIosWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonTxtBtnConfirm btnApplyWebSetting, @NonNull RadioButton btnRadioAll,
            @NonNull RadioButton btnRadioAuto, @NonNull RadioButton btnRadioSpecific,
            @NonNull ConstraintLayout btnSpecificAll, @NonNull TextView descriptionSpecificAll,
            @NonNull CommonEditBox editTextWebDomain, @NonNull Guideline guideLineButton,
            @NonNull ConstraintLayout layoutSpecificAll, @NonNull LinearLayout layoutWarning,
            @NonNull RecyclerView recyclerViewItem, @NonNull RadioGroup selectRadioGroup,
            @NonNull TextView textButtonSpecific, @NonNull TextView textViewWarning,
            @NonNull CommParentTitleBarLayout titleBar, @NonNull TextView titleRecyclerViewItem,
            @NonNull TextView titleSpecificAll, @NonNull TextView tvTitle,
            @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.btnApplyWebSetting = btnApplyWebSetting;
        this.btnRadioAll = btnRadioAll;
        this.btnRadioAuto = btnRadioAuto;
        this.btnRadioSpecific = btnRadioSpecific;
        this.btnSpecificAll = btnSpecificAll;
        this.descriptionSpecificAll = descriptionSpecificAll;
        this.editTextWebDomain = editTextWebDomain;
        this.guideLineButton = guideLineButton;
        this.layoutSpecificAll = layoutSpecificAll;
        this.layoutWarning = layoutWarning;
        this.recyclerViewItem = recyclerViewItem;
        this.selectRadioGroup = selectRadioGroup;
        this.textButtonSpecific = textButtonSpecific;
        this.textViewWarning = textViewWarning;
        this.titleBar = titleBar;
        this.titleRecyclerViewItem = titleRecyclerViewItem;
        this.titleSpecificAll = titleSpecificAll;
        this.tvTitle = tvTitle;
        this.rootLayout = rootLayout;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ReliefIosWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ReliefIosWebBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, with attaching done afterwards.
        // Therefore attachToParent true needs a non-null parent, and a failing bind leaves the
        // root already attached.
        View root = inflater.inflate(R.layout.activity_relief_ios_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ReliefIosWebBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // The lookups end at the first null, so with several ids absent only the earliest in this
        // list, starting at btn_apply_web_setting, appears in the error.
        missingId: {
            id = R.id.btn_apply_web_setting;
            CommonTxtBtnConfirm btnApplyWebSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyWebSetting == null) {
                break missingId;
            }

            // The radio buttons are found by their own ids anywhere under the root, not through
            // selectRadioGroup, so each one needs a unique id whatever group holds it.
            id = R.id.btn_radio_all;
            RadioButton btnRadioAll = ViewBindings.findChildViewById(rootView, id);
            if (btnRadioAll == null) {
                break missingId;
            }

            id = R.id.btn_radio_auto;
            RadioButton btnRadioAuto = ViewBindings.findChildViewById(rootView, id);
            if (btnRadioAuto == null) {
                break missingId;
            }

            id = R.id.btn_radio_specific;
            RadioButton btnRadioSpecific = ViewBindings.findChildViewById(rootView, id);
            if (btnRadioSpecific == null) {
                break missingId;
            }

            id = R.id.btn_specific_all;
            ConstraintLayout btnSpecificAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSpecificAll == null) {
                break missingId;
            }

            id = R.id.description_specific_all;
            TextView descriptionSpecificAll = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSpecificAll == null) {
                break missingId;
            }

            id = R.id.edit_text_web_domain;
            CommonEditBox editTextWebDomain = ViewBindings.findChildViewById(rootView, id);
            if (editTextWebDomain == null) {
                break missingId;
            }

            id = R.id.guide_line_button;
            Guideline guideLineButton = ViewBindings.findChildViewById(rootView, id);
            if (guideLineButton == null) {
                break missingId;
            }

            id = R.id.layout_specific_all;
            ConstraintLayout layoutSpecificAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpecificAll == null) {
                break missingId;
            }

            id = R.id.layout_warning;
            LinearLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
            if (layoutWarning == null) {
                break missingId;
            }

            id = R.id.recycler_view_item;
            RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewItem == null) {
                break missingId;
            }

            id = R.id.select_radio_group;
            // Looked up separately from its buttons, so the group and each button are independent
            // required entries, and a missing group fails here even when all buttons were found.
            RadioGroup selectRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (selectRadioGroup == null) {
                break missingId;
            }

            id = R.id.text_button_specific;
            TextView textButtonSpecific = ViewBindings.findChildViewById(rootView, id);
            if (textButtonSpecific == null) {
                break missingId;
            }

            id = R.id.text_view_warning;
            TextView textViewWarning = ViewBindings.findChildViewById(rootView, id);
            if (textViewWarning == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_recycler_view_item;
            TextView titleRecyclerViewItem = ViewBindings.findChildViewById(rootView, id);
            if (titleRecyclerViewItem == null) {
                break missingId;
            }

            id = R.id.title_specific_all;
            TextView titleSpecificAll = ViewBindings.findChildViewById(rootView, id);
            if (titleSpecificAll == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // findChildViewById never matches the view it is called on, so the root cannot be
            // looked up like the others. It is cast again instead, and both constructor arguments
            // end up as the same object.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            return new ReliefIosWebBinding((ConstraintLayout) rootView, btnApplyWebSetting,
                    btnRadioAll, btnRadioAuto, btnRadioSpecific, btnSpecificAll,
                    descriptionSpecificAll, editTextWebDomain, guideLineButton, layoutSpecificAll,
                    layoutWarning, recyclerViewItem, selectRadioGroup, textButtonSpecific,
                    textViewWarning, titleBar, titleRecyclerViewItem, titleSpecificAll, tvTitle,
                    rootLayout);
        }
        // Example: if R.id.btn_radio_auto is absent, btn_apply_web_setting and btn_radio_all are
        // found first, then the break leaves id at btn_radio_auto. The message ends with the full
        // resource name for id/btn_radio_auto.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
