/*
 * Holds typed references to the views of the activity_parent_aos_browser layout, so callers can
 * reach the apply button, the select-all row and toggle, the item list and the title views without
 * doing their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. Bind finds every required child by id and only then calls the private constructor, so the
 * resulting object never carries a null view. If the layout lacks any of the seven ids, bind
 * throws a NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/** View binding for the activity_parent_aos_browser layout. */
public final class AosBrowserBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. Bind casts the passed view to ConstraintLayout only
     * after all child lookups succeed, so a root of another type fails there with a
     * ClassCastException.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final CommonTxtBtnConfirm btnApplyWebSetting;

    @NonNull public final ConstraintLayout layoutListSelectAll;

    @NonNull public final RecyclerView recyclerViewItem;

    @NonNull public final TextView textTitle;

    @NonNull public final CommParentTitleBarLayout titleBar;

    @NonNull public final CommonToggleButton toggleButtonAll;

    @NonNull public final TextView tvTitle;

    private AosBrowserBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonTxtBtnConfirm btnApplyWebSetting,
            @NonNull ConstraintLayout layoutListSelectAll,
            @NonNull RecyclerView recyclerViewItem,
            @NonNull TextView textTitle,
            @NonNull CommParentTitleBarLayout titleBar,
            @NonNull CommonToggleButton toggleButtonAll,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnApplyWebSetting = btnApplyWebSetting;
        this.layoutListSelectAll = layoutListSelectAll;
        this.recyclerViewItem = recyclerViewItem;
        this.textTitle = textTitle;
        this.titleBar = titleBar;
        this.toggleButtonAll = toggleButtonAll;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AosBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach. With a null parent, the inflater has no
        // container from which to create layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AosBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and adds the view itself afterwards. This way bind
        // receives the inflated root in both cases, rather than the parent that the inflater
        // returns when it attaches. A true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_parent_aos_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AosBrowserBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block in which each step stores its id in id before searching. When a null
        // result breaks out, id still names the view that was missing. Checks run in field order,
        // so if both text_title and tvTitle are absent, only text_title is reported.
        missingId: {
            id = R.id.btn_apply_web_setting;
            CommonTxtBtnConfirm btnApplyWebSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyWebSetting == null) {
                break missingId;
            }

            id = R.id.layout_list_select_all;
            ConstraintLayout layoutListSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutListSelectAll == null) {
                break missingId;
            }

            id = R.id.recycler_view_item;
            RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewItem == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The titleBar field comes from id title_bar, while the home and relief bindings look
            // up titlebar instead.
            id = R.id.title_bar;
            CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.toggle_button_all;
            CommonToggleButton toggleButtonAll = ViewBindings.findChildViewById(rootView, id);
            if (toggleButtonAll == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new AosBrowserBinding((ConstraintLayout) rootView, btnApplyWebSetting,
                    layoutListSelectAll, recyclerViewItem, textTitle, titleBar, toggleButtonAll,
                    tvTitle);
        }
        // Reached only through a break. It turns the failing numeric id into its resource name for
        // the message; for example, a missing toggle_button_all yields a name ending in
        // toggle_button_all.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
