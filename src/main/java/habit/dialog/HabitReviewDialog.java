package habit.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PopupDialog;
import analytics.Analytics;
import resources.R;
import util2.ZemCrashlyticsLog;
import app.toast.UiHelper;
import util.DimenConverter;

import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.view.MaxHeightNestedScrollView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.util.ArrayList;

/**
 * Popup that collects a review: grade checkboxes in a list plus an optional comment, returned
 * through ReviewCallback. The save button stays disabled until at least one grade is checked.
 */
public class HabitReviewDialog extends PopupDialog {
    private static final String TAG = "HABIT";
    private final Context context;
    private final boolean isEditMode;

    private RecyclerView recyclerView;
    private CommonEditBox editBox;
    private TextView writeButton;
    private TextView writeDescView;

    private MaxHeightNestedScrollView scrollView;

    private ReviewCallback callback;
    private HabitReview reviewParams;

    private int touchDownX = 0;
    private int savedMaxHeight = 0;

    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public HabitReviewDialog(Context context, HabitReview reviewParams, boolean isEditMode, ReviewCallback callback) {
        super(context);

        this.context = context;
        this.reviewParams = reviewParams;
        this.isEditMode = isEditMode;
        this.callback = callback;

        setUpDialog();
    }

    private void setUpDialog() {
        ZemCrashlyticsLog.logInfo(TAG, "init");

        if (isEditMode) {
            setTitle(context.getString(R.string.habit_task_review_dialog_edit_title));
        } else {
            setTitle(context.getString(R.string.habit_task_review_dialog_title));
        }
        setCancelable(Boolean.TRUE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_habit_review, getContentContainer(), false);
        scrollView = rootView.findViewById(R.id.habit_task_review_dialog_scroll_view);
        recyclerView = rootView.findViewById(R.id.habit_task_review_dialog_recycler_view);
        editBox = rootView.findViewById(R.id.et_habit_task_review_dialog_message);
        writeButton = rootView.findViewById(R.id.tv_habit_task_review_dialog_write);
        writeDescView = rootView.findViewById(R.id.tv_habit_task_review_dialog_write_desc);
        setBodyView(rootView);

        //화면 로깅
        Analytics.logScreen("P_HB_REVIEW");

        // A null review or grade list is replaced by an empty one, so later code never null-checks
        // reviewParams or its grades.
        if (this.reviewParams == null) {
            this.reviewParams = new HabitReview();
        }
        if (this.reviewParams.getGrades() == null) {
            this.reviewParams.setGrades(new ArrayList<>());
        }

        // setUpButtons creates the single button that disableSubmit and updateCheckedCount reach
        // through getButtons()[0], so it must run first.
        setUpButtons(isEditMode);
        setUpRecycler(this.reviewParams.getGrades());
        setUpEditBox();
        disableSubmit();
        setUpSubmitClick();
        setUpListeners();
        setUpKeyboardListener();

        // Posted because the views measured in computeMaxHeight have zero height until the first
        // layout pass.
        new Handler(Looper.getMainLooper()).post(this::applyMaxHeight);
    }

    private void setUpSubmitClick() {
        setSubmitListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo(TAG, "onSingleClick");

                // An empty comment is allowed, but 1 to 9 characters is rejected. For example,
                // "abc" (3) shows a toast and the dialog stays open, while 10 or more characters
                // submits.
                if (editBox.getText().length() != 0 && editBox.getText().length() < 10) {
                    UiHelper.showShortToastRes(context, R.string.habit_task_review_dialog_write_min_length);
                } else {
                    // The dialog closes even when there is no callback or adapter to report to.
                    close();
                    if (callback != null&&recyclerView.getAdapter()!=null) {
                        Analytics.logEvent("HB_Expert_Review_Click");
                        reviewParams.setComment(editBox.getText().toString());
                        // This is the adapter's own list, holding the same grade objects whose
                        // selected flags the checkboxes changed.
                        reviewParams.setGrades(((ReviewAdapter)recyclerView.getAdapter()).getItems());
                        callback.onSubmit(reviewParams);
                    }
                }
            }
        });
    }

    private void setUpButtons(boolean isEditMode) {
        if (isEditMode) {
            String[] buttons = new String[1];
            buttons[0] = context.getString(R.string.habit_task_review_dialog_save);
            setButtonLabels(buttons);

            writeButton.setText(R.string.habit_task_review_dialog_edit);
            writeDescView.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) editBox.getLayoutParams()).topMargin = DimenUtil.getPixelDimen(context, R.dimen.dp_10);
        } else {
            String[] buttons = new String[1];
            buttons[0] = context.getString(R.string.popup_alert_save_to);
            setButtonLabels(buttons);
        }
    }

    private void setUpListeners() {
        // Both buttons report onCancel; only the submit listener calls onSubmit.
        setPositiveListener(v -> notifyCancel());
        setNegativeListener(v -> notifyDismiss());
    }

    private void setUpRecycler(ArrayList<HabitReview.HabitReviewGrade> items) {
        ReviewAdapter adapter = new ReviewAdapter(this::onItemClick);

        if (items != null) {
            // The adapter gets its own ArrayList, but the grade objects are shared with
            // reviewParams.
            ArrayList<HabitReview.HabitReviewGrade> list = new ArrayList<>(items);
            adapter.setItems(list);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        int itemSpacing = DimenUtil.getPixelDimen(context, R.dimen.dp_15);
        ListSpacingDecoration listSpacingDecoration = new ListSpacingDecoration(0, itemSpacing, 0, 1);
        recyclerView.addItemDecoration(listSpacingDecoration);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setUpEditBox() {
        //기본 데이터 셋팅
        editBox.setText(reviewParams.getComment());

        editBox.setView(2);
        editBox.getEditText().setVerticalScrollBarEnabled(true);
        editBox.getEditText().setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        editBox.getEditText().setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        editBox.getEditText().setScrollBarFadeDuration(4000);
        editBox.getEditText().setScrollbarFadingEnabled(true);
        // Below Android Q the default scrollbar thumb is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextUtil.setScrollbarThumb(editBox.getEditText(), ContextCompat.getDrawable(context, R.drawable.habit_shape_scrollbar));
        }
        editBox.getEditText().setOnTouchListener(this::onEditTouch);

        editBox.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only re-evaluates the button from the checked count; the comment text
                // alone never enables it.
                int checkedSize = 0;
                if (recyclerView.getAdapter() != null) {
                    checkedSize = ((ReviewAdapter) recyclerView.getAdapter()).selectedItems().size();
                }
                updateCheckedCount(checkedSize);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (isEditMode) {
            // Posted so the edit box has a position to scroll to before the keyboard is shown.
            scrollView.post(this::scrollToEditBox);
        }
    }

    private void setUpKeyboardListener() {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        View rootView = activity.getWindow().getDecorView().getRootView();
        keyboardRootView = rootView;
        keyboardLayoutListener = () -> onKeyboardVisibilityChanged(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (keyboardRootView != null && keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    @Override
    protected void onStop() {
        if (keyboardRootView != null && keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        super.onStop();
    }

    private void disableSubmit() {
        getButtons()[0].setEnabled(false);
    }

    private void updateCheckedCount(int count) {
        ZemCrashlyticsLog.logInfo(TAG, "checkedSize = " + count);
        // One or more checked grades enables saving; zero disables it.
        getButtons()[0].setEnabled(count >= 1);
    }

    private void applyMaxHeight() {
        savedMaxHeight = computeMaxHeight();
        scrollView.setMaxHeight(savedMaxHeight);
        scrollView.requestLayout();
        scrollView.invalidate();
    }

    /**
     * Space left for the scroll view is the root height minus the title, the buttons and 78dp. For
     * example, 1600 - 150 - 200 - 156 (78dp at density 2.0) gives 1094px.
     */
    private int computeMaxHeight() {
        View rootParentView = findViewById(R.id.cl_root_parent);
        int rootParentHeight = rootParentView.getHeight();
        View titleView = findViewById(R.id.tv_title);
        int titleHeight = titleView.getHeight();
        View buttonLayout = findViewById(R.id.ll_buttons);
        int buttonHeight = buttonLayout.getHeight();
        int diffHeight = DimenConverter.INSTANCE.dpToPx(context, 78);
        return rootParentHeight - titleHeight - buttonHeight - diffHeight;
    }

    public interface ReviewCallback {
        void onCancel();

        void onSubmit(HabitReview reviewParams);
    }

    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void notifyDismiss() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /** The dismiss notice as NotifyDismissListener hands it on. */
    static void forwardNotifyDismiss(HabitReviewDialog owner) {
        owner.notifyDismiss();
    }

    private void close() {
        ZemCrashlyticsLog.logInfo(TAG, "close");

        Window window = getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        // Skips dismiss when the dialog window is gone or its decor view is no longer attached.
        if (decorView == null || decorView.getParent() == null)
            return;

        dismiss();
    }

    private void onItemClick(View v, int itemPosition, Object data, int actionType) {
        ZemCrashlyticsLog.logInfo(TAG, "itemPosition = " + itemPosition);
        int checkedSize = 0;
        if (recyclerView.getAdapter() != null) {
            checkedSize = ((ReviewAdapter) recyclerView.getAdapter()).selectedItems().size();
        }
        updateCheckedCount(checkedSize);
    }

    /**
     * While the comment field has focus, the parent scroll view is stopped from stealing gestures
     * so the text scrolls inside the field. Returning false still lets the EditText handle the
     * touch.
     */
    private boolean onEditTouch(View v, MotionEvent event) {
        if (editBox.getEditText().hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // A generic ACTION_SCROLL hands interception back to the parent and is consumed here.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    private void scrollToEditBox() {
        int[] location = new int[]{0, 0};
        editBox.getLocationOnScreen(location);

        // The field's on-screen y is used as the scroll distance.
        int y = location[1];
        scrollView.scrollBy(0, y);

        focusAndShowKeyboard(editBox.getEditText());
    }

    private void onKeyboardVisibilityChanged(View rootView) {
        int previousMaxHeight;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;
        // 0.15 ratio is perhaps enough to determine keypad height.
        if (keypadHeight > screenHeight * 0.15) {
            // The keyboard is treated as shown when it covers more than 15% of the screen. For
            // example, with a 2000px screen and r.bottom at 1200, 800 > 300. The height is then
            // recomputed from the current layout.
            previousMaxHeight = computeMaxHeight();
        } else {
            // Once the keyboard is hidden, focus is dropped and the height measured at open is
            // restored.
            editBox.clearFocus();
            previousMaxHeight = savedMaxHeight;
        }

        scrollView.setMaxHeight(previousMaxHeight);
        scrollView.requestLayout();
        scrollView.invalidate();
    }

    protected static class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ItemViewHolder> {
        /**
         * A grade counts as checked only when its selected value is "1". Calling equals on the
         * constant keeps a null value from throwing.
         */
        private final String selectedValue = "1";
        private final ArrayList<HabitReview.HabitReviewGrade> items = new ArrayList<>();
        private final ui.callback.ItemClickListener itemListener;

        public ReviewAdapter(ui.callback.ItemClickListener itemListener) {
            this.itemListener = itemListener;
        }

        public static void forwardToggle(ReviewAdapter.ItemViewHolder holder, View v) {
            toggleCheck(holder, v);
        }

        public static void forwardCheckChanged(ReviewAdapter adapter, HabitReview.HabitReviewGrade item, ItemViewHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
            adapter.onCheckChanged(item, holder, position, buttonView, isChecked);
        }

        private static void toggleCheck(ReviewAdapter.ItemViewHolder holder, View v) {
            ItemViewHolder.getCheckBox(holder).toggle();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_habit_review_dialog_item, parent, false);
            return new ReviewAdapter.ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
            HabitReview.HabitReviewGrade item = items.get(position);

            ItemViewHolder.getTitleView(holder).setText(item.getTitle());
            ItemViewHolder.getTitleView(holder).setOnClickListener(new ItemClickListener(holder));
            // The new listener is set before setChecked, so a recycled holder never writes this
            // state into the grade it was bound to before. A state change during bind also
            // refreshes the save button.
            ItemViewHolder.getCheckBox(holder).setOnCheckedChangeListener(new CheckedChangeListener(this, item, holder, position));
            ItemViewHolder.getCheckBox(holder).setChecked(selectedValue.equals(item.getSelected()));
        }

        private void onCheckChanged(HabitReview.HabitReviewGrade item, ItemViewHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
            ZemCrashlyticsLog.logInfo(TAG, "isChecked = " + isChecked);

            // The checked state is stored back on the shared grade object as "1" or "0".
            item.setSelected(isChecked ? "1" : "0");
            if (itemListener != null) {
                itemListener.onItemClick(holder.itemView, position, isChecked, 0);
            }
        }

        public ArrayList<HabitReview.HabitReviewGrade> selectedItems() {
            ArrayList<HabitReview.HabitReviewGrade> selectedItems = new ArrayList<>();
            for (HabitReview.HabitReviewGrade p : items) {
                if (selectedValue.equals(p.getSelected())) {
                    selectedItems.add(p);
                }
            }
            return selectedItems;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setItems(ArrayList<HabitReview.HabitReviewGrade> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        public ArrayList<HabitReview.HabitReviewGrade> getItems() {
            // Returns the live internal list, not a copy.
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        protected static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final CommonCheckBox checkBox;
            private final TextView titleView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.cb_habit_task_review_dialog_item);
                titleView = itemView.findViewById(R.id.tv_habit_task_review_dialog_item_title);
            }

            static CommonCheckBox getCheckBox(ItemViewHolder holder) {
                return holder.checkBox;
            }

            static TextView getTitleView(ItemViewHolder holder) {
                return holder.titleView;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The x position at touch-down is recorded so the up event can tell a tap from a
        // horizontal drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getRawX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                int[] locationOnScreen = new int[]{0, 0};
                v.getLocationOnScreen(locationOnScreen);
                ZemCrashlyticsLog.logInfo(TAG, "locationOnScreen.y = " + locationOnScreen[1]);

                int here = Math.abs(touchDownX - x);
                ZemCrashlyticsLog.logInfo(TAG, "here = " + here);
                // Only horizontal movement is checked. For example, down at x=100 and up at x=104
                // gives 4, which counts as a tap.
                if (here <= 5) {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    int height = rect.bottom - rect.top;
                    // The rect keeps its visible height, but its top is moved to the field's
                    // screen y, matching the raw screen coordinates of the touch.
                    rect.top = locationOnScreen[1];
                    rect.bottom = rect.top + height;
                    HabitUtils.hideKeyboardOutside(getContext(), v, x, y, rect);
                }
            }
        }
        // The event is always passed on, so views still receive the tap.
        return super.dispatchTouchEvent(ev);
    }

    public void focusAndShowKeyboard(EditText editText) {
        // Needed so requestFocus can succeed while the device is in touch mode.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show the keyboard after a short delay so the focus change has taken effect
        editText.postDelayed(() -> showSoftInputNow(editText, imm), 50);
    }

    private static void showSoftInputNow(EditText editText, InputMethodManager imm) {
        int length = editText.length();
        // Puts the caret after any existing comment before the keyboard opens.
        Selection.setSelection(editText.getText(), length);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
