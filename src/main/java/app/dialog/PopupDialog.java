/*
 * Builds every popup from one inflated popup_dialog layout, keeping its title, close button, body
 * container and button row as fields. Body setters swap the container's single child, and button
 * setters rebuild the button row. Each button click runs onButtonClick, which picks between the
 * submit, click and positive listeners and then decides whether to dismiss. onBackPressed chooses
 * among the back key listeners. Most public setters are aliases that delegate to a few core
 * methods, so changing a core method changes every alias.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tjuniorparents.R;

/**
 * The app's common popup: a title, a body chosen by its type (setDialogType and the like) and a
 * row of buttons. Buttons made from string resource ids report that id to the click listener;
 * buttons made from texts report their index. A click dismisses the popup unless
 * setAutoDismiss(false) was called.
 */
public class PopupDialog extends Dialog {

    public interface DialogClickListener extends DialogInterface.OnClickListener {
    }

    public interface OnButtonClickListener extends DialogClickListener {
    }

    public interface OnPopupClickListener extends DialogClickListener {
    }

    public interface DialogCallback extends DialogClickListener {
    }

    /**
     * Back key and positive button callbacks; a listener overrides the ones it needs.
     */
    public interface DialogPositiveListener {
        /**
         * These defaults are empty, so a listener given to setOnBackKeyListener that overrides
         * nothing makes the back key do nothing; onBackPressed then never reaches the default
         * cancel.
         */
        default void onBackKeyPressed() {
        }

        /**
         * onButtonClick calls onPositive and then onPositiveClick, one after the other, for a
         * click on the last button.
         */
        default void onPositive() {
        }

        default void onPositiveClick() {
        }
    }

    public interface DialogCancelListener {
        void onCancel();
    }

    public interface DialogRefreshListener {
        void runRefresh();
    }

    /** Body layouts of the common popups. */
    public enum DialogType {
        TextType(R.layout.popup_type_text),
        TextImgType(R.layout.popup_type_text_img),
        ImageType(R.layout.popup_type_image),
        LogoutType(R.layout.popup_type_logout),
        TermsModifyType(R.layout.popup_type_terms_modify),
        SelectImageType(R.layout.popup_type_select_image),
        LegalType(R.layout.popup_type_legal),
        LegalNoChildType(R.layout.popup_type_legal_no_child),
        PclHpsErrorType(R.layout.popup_type_pcl_hps_error),
        TimePickerType(R.layout.popup_type_time_picker),
        HabitTimePickerType(R.layout.popup_type_habit_time_picker),
        HabitWeekPickerType(R.layout.popup_type_habit_week_picker);

        /**
         * Read by setDialogType, which hands it to setContentLayout.
         */
        final int layoutResId;

        DialogType(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    /** Body layouts of the call popups. */
    public enum PopupType {
        PclEmgCallType(R.layout.popup_type_emergency_call),
        PclChildCallType(R.layout.popup_type_child_call);

        final int layoutResId;

        PopupType(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    /** Body layouts of the input popups. */
    public enum ViewType {
        InputNickname(R.layout.popup_type_input_nickname);

        final int layoutResId;

        ViewType(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    /** Body layouts of the app time popups. */
    public enum RequestType {
        /**
         * The first four request types share one layout and are told apart only by the constant
         * itself.
         */
        RequestAppTime(R.layout.popup_type_app_time),
        RequestAppTimeRecommend(R.layout.popup_type_app_time),
        RequestUseApp(R.layout.popup_type_app_time),
        RequestUseAppRecommend(R.layout.popup_type_app_time),
        RequestModeSetting(R.layout.popup_type_mode_setting);

        final int layoutResId;

        RequestType(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * The constructor puts the same context into all three fields; inflation and string lookups in
     * this class use context.
     */
    protected Context context;
    protected Context mContext;
    protected Context dialogContext;

    private final View dialogView;
    private final TextView titleView;
    private final View closeButton;
    private final ViewGroup contentContainer;
    private final LinearLayout buttonLayout;
    /**
     * This is null when applyContentView received null; getContentView then falls back to the
     * container.
     */
    private View contentView;
    /**
     * Zero means no type has been chosen, and createContentView then returns an empty FrameLayout.
     */
    private int contentLayoutResId;

    /**
     * It starts empty, so before any buttons are set buttons.length - 1 is -1 and no index matches
     * the last button.
     */
    private Button[] buttons = new Button[0];
    /**
     * It is non-null only while the labels came from resource ids. It decides whether a click
     * reports an id or an index.
     */
    private int[] buttonResIds;
    protected DialogInterface.OnClickListener dialogClickListener;
    /**
     * Set by each button's click handler just before onButtonClick, which reads it to find the
     * clicked position whatever viewID holds.
     */
    private int clickedIndex;
    private DialogInterface.OnClickListener closeListener;
    private DialogPositiveListener backKeyListener;
    private DialogPositiveListener positiveListener;
    private View.OnClickListener submitListener;
    private View.OnClickListener closeClickListener;
    private Runnable backKeyAction;
    private boolean autoDismiss = true;
    private boolean backKeyEnabled = true;

    public PopupDialog(Context context) {
        super(context);
        this.context = context;
        this.mContext = context;
        this.dialogContext = context;
        // Android requires window features to be requested before any content is set, so this line
        // has to come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The throwaway FrameLayout parent lets the root's XML layout params be built without
        // attaching it; those params are passed on when the view is installed.
        dialogView = LayoutInflater.from(context).inflate(R.layout.popup_dialog, new FrameLayout(context), false);
        titleView = dialogView.findViewById(R.id.tv_title);
        closeButton = dialogView.findViewById(R.id.popup_close);
        contentContainer = dialogView.findViewById(R.id.popup_content);
        buttonLayout = dialogView.findViewById(R.id.ll_buttons);
        // Order on close: the View listener runs first, then the DialogInterface listener with
        // which = -1 (DialogInterface.BUTTON_POSITIVE), and then the popup always dismisses.
        closeButton.setOnClickListener(v -> {
            if (closeClickListener != null) {
                closeClickListener.onClick(v);
            }
            if (closeListener != null) {
                closeListener.onClick(this, -1);
            }
            dismiss();
        });
        // Only the one-argument setContentView is overridden, so this two-argument call reaches
        // Dialog's own and installs the whole frame as the window content.
        setContentView(dialogView, dialogView.getLayoutParams());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // This hides the title until a non-empty one is set.
        setTitleText(null);
    }

    public PopupDialog(Context context, int[] resIdList) {
        this(context);
        setButtons(resIdList);
    }

    public PopupDialog(Context context, String title, int[] resIdList) {
        this(context, resIdList);
        setTitleText(title);
    }

    /**
     * Text labels leave buttonResIds null, so clicks on these buttons report their index.
     */
    public PopupDialog(Context context, String title, String[] textList) {
        this(context);
        setTitleText(title);
        setButtonTexts(textList);
    }

    /** The default popup title: the plain notice title. */
    public static int getDefaultTitle() {
        // Every static default getter below returns this same resource id, apart from
        // textMessageTitle, which returns an empty string.
        return R.string.popup_title_text_info;
    }

    public static int getDefaultStyle() {
        return getDefaultTitle();
    }

    public static int getDefaultType() {
        return getDefaultTitle();
    }

    public static int defaultTitle() {
        return getDefaultTitle();
    }

    public static int defaultStyle() {
        return getDefaultTitle();
    }

    public static int getDefaultTag() {
        return getDefaultTitle();
    }

    public static int getDialogTag() {
        return getDefaultTitle();
    }

    public static int getDialogStyle() {
        return getDefaultTitle();
    }

    public static int getDefaultContainer() {
        return getDefaultTitle();
    }

    public static int getAlertType() {
        return getDefaultTitle();
    }

    public static int resMessageTitle() {
        return getDefaultTitle();
    }

    public static String textMessageTitle() {
        return "";
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    // ---- body ----

    public void setDialogType(DialogType type) {
        setContentLayout(type.layoutResId);
    }

    public void setPopupType(PopupType type) {
        setContentLayout(type.layoutResId);
    }

    public void setViewType(ViewType type) {
        setContentLayout(type.layoutResId);
    }

    public void request(RequestType type) {
        setContentLayout(type.layoutResId);
    }

    /**
     * The id is stored first because createContentView reads the field instead of taking a
     * parameter.
     */
    private void setContentLayout(int layoutResId) {
        contentLayoutResId = layoutResId;
        applyContentView(createContentView());
    }

    /** Inflates the body layout of the current type (an empty body when none is set). */
    public View createContentView() {
        if (contentLayoutResId == 0) {
            return new FrameLayout(context);
        }
        // The container is given as parent only for layout params; applyContentView is what adds
        // the view.
        return LayoutInflater.from(context).inflate(contentLayoutResId, contentContainer, false);
    }

    public void applyContentView(View view) {
        // Removing the old views first keeps at most one body view in the container.
        contentContainer.removeAllViews();
        contentView = view;
        if (view != null) {
            contentContainer.addView(view);
        }
    }

    public void setCustomView(View view) {
        applyContentView(view);
    }

    public void setBodyView(View view) {
        applyContentView(view);
    }

    /** A subclass's own view is the popup's body, between the title and the buttons. */
    @Override
    public void setContentView(View view) {
        applyContentView(view);
    }

    public View getContentView() {
        // Falling back to the container means lookups such as setIconSize still search the body
        // area when no body was set.
        return contentView != null ? contentView : contentContainer;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public View getDialogView() {
        return dialogView;
    }

    /** Sets the size of the body's icon (kidz_common_dialog_image) to a dimension resource. */
    public void setIconSize(int dimenResId) {
        // It does nothing when the current body has no such icon.
        View icon = getContentView().findViewById(R.id.kidz_common_dialog_image);
        if (icon != null) {
            int size = context.getResources().getDimensionPixelSize(dimenResId);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            // Width and height get the same pixel size, so the icon becomes square.
            params.width = size;
            params.height = size;
            icon.setLayoutParams(params);
        }
    }

    // ---- title ----

    public void setTitleText(String title) {
        titleView.setText(title);
        // Both null and "" hide the title row instead of showing an empty line.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(context.getString(titleId));
    }

    /** Marks the popup as important: its title is shown in the warning colour. */
    public void setImportant(Boolean important) {
        // A null value counts as not important and gives the normal colour.
        titleView.setTextColor(context.getColor(Boolean.TRUE.equals(important)
                ? R.color.popup_title_important : R.color.popup_title_normal));
    }

    public void setHeaderVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the header also hides the close button, while showing it leaves the close button
        // as it was, so a close button hidden earlier stays hidden.
        closeButton.setVisibility(visible ? closeButton.getVisibility() : View.GONE);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseable(boolean closeable) {
        setCloseButtonVisible(closeable);
    }

    public void setOnCloseListener(DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
    }

    // ---- buttons ----

    public void setButtons(int[] resIdList) {
        // The caller's array is kept by reference; each id is resolved to a string for its label.
        // For example, {cancel, ok} gives two buttons, and a click on the second reports ok's id.
        buttonResIds = resIdList;
        String[] texts = new String[resIdList == null ? 0 : resIdList.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = context.getString(resIdList[i]);
        }
        makeButtons(texts);
    }

    public void setButtons(String[] textList) {
        setButtonTexts(textList);
    }

    public void setButtonTexts(String... textList) {
        // The ids are cleared before the buttons are built, so clicks now report positions 0, 1, 2
        // and so on.
        buttonResIds = null;
        makeButtons(textList);
    }

    public void setButtonLabels(String[] textList) {
        setButtonTexts(textList);
    }

    /** One button with the given text. */
    public void setButtonText(int resId) {
        // This replaces all current buttons with a single button, which gets the positive style
        // because it is the last one.
        setButtons(new int[]{resId});
    }

    public void setPositiveRes(int resId) {
        setButtonText(resId);
    }

    /** Replaces the first (negative) button, keeping the others. */
    public void setCancelButton(int resId) {
        // The old buttons are kept only when they came from ids. With ids {A, B} the result is {R,
        // B}; text buttons are replaced by one button R.
        if (buttonResIds != null && buttonResIds.length > 0) {
            // Cloning keeps the array the caller passed to setButtons from being overwritten.
            int[] ids = buttonResIds.clone();
            ids[0] = resId;
            setButtons(ids);
        } else {
            setButtons(new int[]{resId});
        }
    }

    public Button[] getButtons() {
        return buttons;
    }

    private void makeButtons(String[] texts) {
        buttonLayout.removeAllViews();
        int count = texts == null ? 0 : texts.length;
        buttons = new Button[count];
        for (int i = 0; i < count; i++) {
            // Only the last button uses the positive layout, so a lone button is also styled as
            // positive.
            Button button = (Button) LayoutInflater.from(context).inflate(
                    i == count - 1 ? R.layout.popup_button_positive : R.layout.popup_button, buttonLayout, false);
            button.setText(texts[i]);
            final int index = i;
            button.setOnClickListener(v -> {
                clickedIndex = index;
                // With text labels {"No", "Yes"}, clicking Yes reports 1; with ids it reports the
                // second id.
                onButtonClick(buttonResIds != null ? buttonResIds[index] : index);
            });
            buttonLayout.addView(button);
            buttons[i] = button;
        }
        // The row collapses when no buttons exist, for example after a null or empty list.
        buttonLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /** A button was clicked: viewID is its label's resource id, or its position when the labels are strings. */
    protected void onButtonClick(int viewID) {
        int index = clickedIndex;
        // A submit listener takes over the last button completely: no click listener, no positive
        // callbacks and no auto dismiss.
        if (submitListener != null && index == buttons.length - 1) {
            submitListener.onClick(buttons[index]);
            return;
        }
        // The click listener runs for every button, before the positive callbacks.
        if (dialogClickListener != null) {
            dialogClickListener.onClick(this, viewID);
        }
        // The positive callbacks fire only for the last button, whatever viewID holds.
        if (positiveListener != null && index == buttons.length - 1) {
            positiveListener.onPositive();
            positiveListener.onPositiveClick();
        }
        // Dismissing happens after all the listeners, so they can still read the popup's views.
        if (autoDismiss) {
            dismiss();
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    // ---- listeners ----

    public void setClickListener(DialogInterface.OnClickListener listener) {
        this.dialogClickListener = listener;
    }

    public void setDialogClickListener(DialogInterface.OnClickListener listener) {
        setClickListener(listener);
    }

    /** A callback that decides itself whether the popup closes: the popup stays open after it. */
    public void setDialogCallback(DialogCallback callback) {
        // The callback also receives the last button's clicks unless a submit listener is set.
        setClickListener(callback);
        setAutoDismiss(false);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setButtonClickListener(DialogInterface.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setOnButtonListener(DialogInterface.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setOnDialogClickListener(DialogInterface.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setPositiveListener(DialogPositiveListener listener) {
        this.positiveListener = listener;
    }

    /** Hands the clicks of the last button to the listener, which closes the popup itself. */
    public void setSubmitListener(View.OnClickListener listener) {
        this.submitListener = listener;
    }

    /** Runs when the header's close button is clicked, before the popup closes. */
    public void setPositiveListener(View.OnClickListener listener) {
        // Despite the name, this sets the handler of the header close button, not the handler of a
        // positive button.
        this.closeClickListener = listener;
    }

    /** Runs when the popup is cancelled (back key or a touch outside), with the popup's view. */
    public void setNegativeListener(View.OnClickListener listener) {
        // The listener is called with the whole popup view, not with a button.
        setOnCancelListener(dialog -> listener.onClick(dialogView));
    }

    public void setOnBackKeyListener(DialogPositiveListener listener) {
        this.backKeyListener = listener;
    }

    public void setOnBackKeyListener(Runnable action) {
        this.backKeyAction = action;
    }

    /** Runs the action when the popup is dismissed. */
    public void setOnDismissListener(Runnable action) {
        setOnDismissListener(dialog -> action.run());
    }

    /** With the back key off, the popup's own back handling does nothing (a subclass may still close it). */
    public void setBackKeyEnabled(boolean enabled) {
        this.backKeyEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        // When disabled, the back key neither cancels nor runs any listener.
        if (!backKeyEnabled) {
            return;
        }
        // Priority: a DialogPositiveListener wins over a Runnable. The default cancel runs only
        // when neither is set.
        if (backKeyListener != null) {
            backKeyListener.onBackKeyPressed();
        } else if (backKeyAction != null) {
            backKeyAction.run();
        } else {
            super.onBackPressed();
        }
    }

    // ---- cancel ----

    public void setDismissible(boolean cancelable) {
        // This alias and the next three all set the same flag through setCancelable.
        setCancelable(cancelable);
    }

    public void setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelableOption(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelableOnTouch(boolean cancelable) {
        // This governs only touches outside the popup; the back key still follows setCancelable.
        setCanceledOnTouchOutside(cancelable);
    }

    /** Dims the screen behind the popup, or not. */
    public void setBackgroundEnabled(boolean enabled) {
        // Without a window, this method does nothing.
        if (getWindow() != null) {
            if (enabled) {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }
}
