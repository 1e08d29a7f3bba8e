/*
 * Drives the RecyclerView list of PelbeDor settings: getItemViewType maps each PelbeDorItem's type
 * to one of four row layouts, and ViewHolder.bind fills that row with a title, a description, the
 * toggle state, an optional seek bar with three labels, a setting button and tooltips. User
 * actions go back out through three listener fields, which the owner sets before use:
 * setting-button taps go to itemClickListener, toggle changes go through handleToggle to
 * toggleListener, and seek-bar values go to valueChangeListener when a drag ends. The shared state
 * is the items list plus the powerOn and schoolModeOn flags; setPowerState and setSchoolMode
 * change a flag and rebind only the first row of the matching type. onCreateViewHolder captures
 * the context field, and the holder's styling helpers reuse it.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import app.toast.UiHelper;
import pelbedor.listener.ParentPermissionChecker;
import pelbedor.listener.PelbeDorDelayRunnable;
import pelbedor.listener.PelbeDorItemClickListener;
import pelbedor.listener.PelbeDorPostRunnable;
import util2.ActivityStack;

public class PelbeDorAdapter extends RecyclerView.Adapter<PelbeDorAdapter.ViewHolder> {

    /**
     * Fired by a row's setting button; the receiver gets only the row's type.
     */
    interface OnItemClickListener {
        void onItemClick(PelbeDorMainActivity.PelbeDorType type);
    }

    /**
     * Called at the end of handleToggle, after the row's own view changes; isChecked is the
     * toggle's state at that moment.
     */
    interface OnToggleListener {
        void onToggle(PelbeDorMainActivity.PelbeDorType type, ToggleButton toggle, boolean isChecked);
    }

    /**
     * value is the seek bar's integer progress turned into text with String.valueOf, sent once
     * each time a drag ends.
     */
    interface OnValueChangeListener {
        void onValueChanged(PelbeDorMainActivity.PelbeDorType type, String value);
    }

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder switches on to pick the
     * row layout.
     */
    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_STEP = 1;
    private static final int VIEW_TYPE_SCHOOL = 2;
    private static final int VIEW_TYPE_MINI = 3;

    /**
     * Taken from the parent in each onCreateViewHolder call; the holder's string, font and color
     * lookups read it, so it stays null until the first holder has been created.
     */
    private Context context;

    /**
     * Read when the POWERSTATE row is bound, to choose between showLoading and hideLoading;
     * changed only through setPowerState.
     */
    private boolean powerOn = false;

    /**
     * Once setSchoolMode sets it, nothing shown here clears it, and from then on the SCHOOL_MODE
     * row takes its toggle state from the activity's settingInfo instead of from its item.
     */
    public boolean schoolModeOn = false;

    /**
     * Must be set before any setting button is tapped, because bind's button handlers call it
     * without a null check.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Optional; handleToggle checks it for null before reporting.
     */
    public OnToggleListener toggleListener;

    /**
     * Optional; the seek-bar handler checks it for null before reporting.
     */
    public OnValueChangeListener valueChangeListener;

    /**
     * The adapter's own list of rows; setItems replaces its contents but keeps the same list
     * object, so the RecyclerView always reads this one list.
     */
    public ArrayList<PelbeDorMainActivity.PelbeDorItem> items = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept here because the holder's helpers need a Context and the holder has no other field
        // that holds one.
        context = parent.getContext();
        View view = null;
        // Each view-type code gets its own layout, and any code not listed falls to the default
        // row layout.
        switch (viewType){
            case VIEW_TYPE_STEP: //Slider with value
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.psm_pelbedor_list_item_step, parent, false);
                break;
            case VIEW_TYPE_SCHOOL: //School Mode
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.psm_pelbedor_list_item_school, parent, false);
                break;
            case VIEW_TYPE_MINI:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.psm_pelbedor_list_item_mini, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.psm_pelbedor_list_item, parent, false);
        }
        // The ViewHolder looks up every child view once; findViewById gives null for a view the
        // chosen layout lacks, and bind checks reliefReportIcon for that case.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is left wholly to the holder, which also reads the adapter's flags and
        // listeners.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: a BLUELITE item gets VIEW_TYPE_STEP and the slider layout, while a type not listed
     * here, such as DANGERSITE or PAYMENT, gets VIEW_TYPE_DEFAULT.
     */
    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).type){
            case SMOMBIE:
            case BLUELITE:
            case DISTANCE:
                return VIEW_TYPE_STEP;
            case SCHOOL_MODE:
            case DELETE_TYPE:
            case BROWSER:
                return VIEW_TYPE_SCHOOL;
            case POWER:
            case BATTERY:
            case CONTACT:
            case UNKNOWNNUMBER:
                return VIEW_TYPE_MINI;
            default:
                return VIEW_TYPE_DEFAULT;
        }
    }

    /**
     * Only the references are copied in, so later changes to the caller's list do not reach the
     * adapter; notifyDataSetChanged then rebinds every row.
     */
    public void setItems(ArrayList<PelbeDorMainActivity.PelbeDorItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only the first POWERSTATE row is rebound, and bind is where powerOn decides between the
     * loading look and the idle look.
     */
    public void setPowerState(boolean state) {
        this.powerOn = state;
        notifyItemOfType(PelbeDorMainActivity.PelbeDorType.POWERSTATE);
    }

    /**
     * The SCHOOL_MODE row is rebound so that its toggle now reads
     * PelbeDorMainActivity.settingInfo.
     */
    public void setSchoolMode() {
        this.schoolModeOn = true;
        notifyItemOfType(PelbeDorMainActivity.PelbeDorType.SCHOOL_MODE);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * Scans in order, rebinds the first row whose type matches, then stops; with no match nothing
     * is refreshed, and any later rows of the same type are left untouched.
     */
    private void notifyItemOfType(PelbeDorMainActivity.PelbeDorType pelbeDorType) {
        // i tracks the adapter position by hand because the enhanced for loop gives no index.
        int i = 0;
        for (PelbeDorMainActivity.PelbeDorItem item : items) {
            if( item.type == pelbeDorType) {
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    /**
     * Holds one row's views plus its spinner animator; not every layout contains every view, so
     * some fields can be null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView questionIcon;
        ImageView reliefReportIcon;
        ToggleButton toggle;
        TextView descView;
        Button settingButton;
        ConstraintLayout seekbarLayout;
        IndicatorSeekBar seekBar;
        ConstraintLayout loadingLayout;
        ImageView loadingIcon;
        TextView bluelightValue1;
        TextView bluelightValue2;
        TextView bluelightValue3;
        /**
         * A new animator is made by each showLoading call; it stays null until the first call.
         */
        private ObjectAnimator spinnerAnimator;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            questionIcon = view.findViewById(R.id.ivQuestion);
            reliefReportIcon = view.findViewById(R.id.ivQuestionReliefReport);
            toggle = view.findViewById(R.id.tgOnOff);
            descView = view.findViewById(R.id.tvDesc);
            settingButton = view.findViewById(R.id.btnSetting);

            seekbarLayout = view.findViewById(R.id.clSeekbar);
            seekBar = view.findViewById(R.id.sbSeekbar);

            loadingLayout = view.findViewById(R.id.clLoading);
            loadingIcon = view.findViewById(R.id.ivLoading);

            bluelightValue1 = view.findViewById(R.id.tvSeekkbar_value_1);
            bluelightValue2 = view.findViewById(R.id.tvSeekkbar_value_2);
            bluelightValue3 = view.findViewById(R.id.tvSeekkbar_value_3);
        }

        /**
         * Needs showLoading to have run first, because that is where spinnerAnimator is created.
         */
        private void startSpinner() {
            spinnerAnimator.start();
        }

        /**
         * The null check makes this a no-op when showLoading has never run for this holder; it
         * cancels only the animator created most recently.
         */
        private void stopSpinner() {
            if( spinnerAnimator != null) {
                spinnerAnimator.cancel();
            }
        }

        /**
         * Shows the loading overlay and disables the setting button and question icon while it is
         * shown.
         */
        private void showLoading() {
            loadingLayout.setVisibility(View.VISIBLE);
            settingButton.setEnabled(false);
            questionIcon.setEnabled(false);

            // Animates a float property of loadingIcon from 0 to 360 over 1000 ms; the property
            // name comes from NEJni.
            spinnerAnimator = ObjectAnimator.ofFloat(loadingIcon, NEJni.callProcess(""), 0.0f, 360.0f).setDuration(1000);
            // RESTART with an INFINITE count goes back to 0 after each pass, so the animation
            // loops until it is cancelled.
            spinnerAnimator.setRepeatMode(ObjectAnimator.RESTART);
            spinnerAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            // post defers the runnable until the view's message queue runs it on the UI thread,
            // after the current bind has finished.
            loadingIcon.post(new PelbeDorPostRunnable(this));
        }

        /**
         * Undoes showLoading's visibility and enabled changes; the posted runnable also runs later
         * on the UI thread.
         */
        private void hideLoading() {
            loadingLayout.setVisibility(View.GONE);
            settingButton.setEnabled(true);
            questionIcon.setEnabled(true);
            loadingIcon.post(new PelbeDorDelayRunnable(this));
        }

        public void bind(PelbeDorMainActivity.PelbeDorItem item,
                         int position) {
            // Holders are recycled, so the visibility and enabled states left by an earlier item
            // are reset to defaults here before the type-specific case changes them.
            if (reliefReportIcon != null) {
                reliefReportIcon.setVisibility(View.GONE);
            }
            toggle.setVisibility(View.VISIBLE);
            toggle.setEnabled(true);
            descView.setVisibility(View.VISIBLE);
            // The setting button starts visible only in the school layout; some cases below change
            // that.
            settingButton.setVisibility(getItemViewType() == VIEW_TYPE_SCHOOL ? View.VISIBLE : View.GONE);
            // Several cases have no break and fall into the next ones: a BLUELITE row, for
            // example, also runs the slider setup shared with SMOMBIE and DISTANCE, then the
            // description, title, toggle and relief-icon steps of BROWSER, PAYMENT and DANGERSITE.
            switch (item.type) {
                // With no break here, POWERSTATE then also runs the DANGERCONTACT steps: the title
                // is set, the toggle hidden, and the setting button shown and wired.
                case POWERSTATE:
                    settingButton.setText(R.string.popup_alert_ok);
                    if (PelbeDorAdapter.this.powerOn) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                case DANGERCONTACT:
                    titleView.setText(item.title);
                    toggle.setVisibility(View.GONE);
                    settingButton.setVisibility(View.VISIBLE);
                    settingButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            PelbeDorAdapter.this.itemClickListener.onItemClick(item.type);
                        }
                    });
                    break;
                // Rows in the mini layout set only the title, the description and the toggle
                // state.
                case BATTERY:
                case POWER:
                case CONTACT:
                case UNKNOWNNUMBER:
                    titleView.setText(item.title);
                    descView.setText(item.description);
                    toggle.setChecked(isStateMatch(item.state));
                    break;
                case BLUELITE:
                    // The BLUELITE slider has a max of 5 and 5 ticks; applyBlueLightStyle reads
                    // progress values 1, 3 and 5 as its three label positions.
                    seekBar.setMax(5);
                    seekBar.setTickCount(5);
                    setBlueLightLabels();
                case SMOMBIE:
                case DISTANCE:
                    // Progress and slider visibility come from the item: the seek-bar section
                    // shows only when isStateMatch accepts the item's state.
                    seekBar.setProgress(item.progress);
                    setSeekbarVisible(item, isStateMatch(item.state));
                    applyBlueLightStyle(item.type, item.progress);
                    // Only the end of a drag has an effect: the labels are restyled and, if a
                    // listener is set, the final progress is sent as text; the start and seeking
                    // callbacks do nothing.
                    seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            ViewHolder.onSeekProgressChanged(ViewHolder.this, item.type, seekBar.getProgress());
                            if (PelbeDorAdapter.this.valueChangeListener != null) {
                                PelbeDorAdapter.this.valueChangeListener.onValueChanged(item.type, String.valueOf(seekBar.getProgress()));
                            }
                        }

                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }
                    });
                // Slider rows reach this point by fall-through as well, so they also take the
                // description, title, toggle and relief-report steps.
                case BROWSER:
                case PAYMENT:
                    // A null description leaves whatever text the recycled view already had.
                    if(item.description != null) {
                        descView.setText(item.description);
                    }
                case DANGERSITE:
                    titleView.setText(item.title);
                    toggle.setChecked(isStateMatch(item.state));
                    // The relief-report icon shows only for these five types and only in layouts
                    // that have it; the reset at the top of bind hides it for every other row.
                    if(reliefReportIcon != null && (PelbeDorMainActivity.PelbeDorType.PAYMENT.equals(item.type)
                            || PelbeDorMainActivity.PelbeDorType.BROWSER.equals(item.type)
                            || PelbeDorMainActivity.PelbeDorType.DANGERSITE.equals(item.type)
                            || PelbeDorMainActivity.PelbeDorType.SMOMBIE.equals(item.type)
                            || PelbeDorMainActivity.PelbeDorType.DISTANCE.equals(item.type))) {
                        reliefReportIcon.setVisibility(View.VISIBLE);
                    }
                    // Only BROWSER wires its button here; PAYMENT and DANGERSITE use the default
                    // layout, where the button was hidden above.
                    if(PelbeDorMainActivity.PelbeDorType.BROWSER.equals(item.type)) {
                        settingButton.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                PelbeDorAdapter.this.itemClickListener.onItemClick(item.type);
                            }
                        });
                    }
                    break;
                case GOOGLE_LOCATION:
                    titleView.setText(item.title);
                    toggle.setChecked(isStateMatch(item.state));
                    // The toggle is disabled when ParentPermissionChecker.isLocationRestricted
                    // returns false for the context.
                    if (!ParentPermissionChecker.isLocationRestricted(context)) {
                        toggle.setEnabled(false);
                    }
                    break;
                case NOT_ACCESS:
                    titleView.setText(item.title);
                    toggle.setChecked(isStateMatch(item.state));
                    break;
                case SCHOOL_MODE:
                    titleView.setText(item.title);
                    // Example: once schoolModeOn is true, the toggle follows
                    // settingInfo.schoolMode.setting even if item.state differs; before
                    // setSchoolMode it follows item.state.
                    toggle.setChecked(isStateMatch(schoolModeOn ? PelbeDorMainActivity.settingInfo.schoolMode.setting : item.state));
                    descView.setText(item.description);
                    settingButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            PelbeDorAdapter.this.itemClickListener.onItemClick(item.type);
                        }
                    });
                    break;
                // The delete row shows only its title and toggle; the setting button and
                // description, which the school layout shows by default, are hidden.
                case DELETE_TYPE:
                    toggle.setChecked(isStateMatch(item.state));
                    titleView.setText(item.title);
                    settingButton.setVisibility(View.GONE);
                    descView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // A new listener is attached on every bind, so the toggle always refers to the item
            // now held by this holder and not to an earlier one.
            toggle.setOnClickListener(new PelbeDorItemClickListener(this, item));
            // The tooltips are attached using the activity on top of ActivityStack, not the
            // adapter's context.
            UiHelper.attachTooltipOnClick(ActivityStack.getInstance().getTopActivity(),
                    questionIcon, item.title, item.tooltip, true);
            // The relief-report tooltip has an empty title, and its text comes from NEJni.
            if(reliefReportIcon != null){
                UiHelper.attachTooltipOnClick(ActivityStack.getInstance().getTopActivity(),
                        reliefReportIcon, "", NEJni.callProcess(""), true);
            }
        }

        /**
         * Sets the three blue-light label texts, zeroes the first label's left margin and the
         * third label's right margin, and writes the params back so the new margins take effect.
         */
        private void setBlueLightLabels() {
            bluelightValue1.setText(PelbeDorAdapter.this.context.getString(R.string.psm_pelbedor_bluelight_0));
            bluelightValue2.setText(PelbeDorAdapter.this.context.getString(R.string.psm_pelbedor_bluelight_1));
            bluelightValue3.setText(PelbeDorAdapter.this.context.getString(R.string.psm_pelbedor_bluelight_2));

            ConstraintLayout.LayoutParams value1Params = (ConstraintLayout.LayoutParams)bluelightValue1.getLayoutParams();
            ConstraintLayout.LayoutParams value3Params = (ConstraintLayout.LayoutParams)bluelightValue3.getLayoutParams();
            value1Params.leftMargin = 0;
            value3Params.rightMargin = 0;

            bluelightValue1.setLayoutParams(value1Params);
            bluelightValue3.setLayoutParams(value3Params);
        }

        /**
         * At most one of the three labels is highlighted: when p is 1, 2 or 3, that label gets
         * color_zem_black and the semibold font and the other two get color_zem_black_66000000 and
         * regular; any other p gives all three the second style.
         */
        private void applyBlueLightStyle(PelbeDorMainActivity.PelbeDorType type, int progress) {
            // The variable named semibold holds the noto_sans_medium font.
            Typeface semibold = ResourcesCompat.getFont(context, R.font.noto_sans_medium);
            Typeface regular = ResourcesCompat.getFont(context, R.font.noto_sans_regular);
            int p = progress;
            // BLUELITE steps are mapped to label positions: 1→1, 3→2, 5→3, and anything else (such
            // as 0, 2 or 4) →4, which matches no case and leaves every label plain; for example,
            // progress 3 gives p 2 and highlights the middle label. Other types use progress as it
            // is, so a SMOMBIE progress of 2 also highlights the middle label.
            if (type.equals(PelbeDorMainActivity.PelbeDorType.BLUELITE)) {
                //Normalize progress
                if (progress == 1) {
                    p = 1;
                } else if (progress == 3) {
                    p = 2;
                } else if (progress == 5) {
                    p = 3;
                } else {
                    p = 4;
                }
            }
            switch (p) {
                case 3:
                    bluelightValue1.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue1.setTypeface(regular);
                    bluelightValue2.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue2.setTypeface(regular);
                    bluelightValue3.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black));
                    bluelightValue3.setTypeface(semibold);
                    break;
                case 2:
                    bluelightValue1.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue1.setTypeface(regular);
                    bluelightValue2.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black));
                    bluelightValue2.setTypeface(semibold);
                    bluelightValue3.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue3.setTypeface(regular);
                    break;
                case 1:
                    bluelightValue1.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black));
                    bluelightValue1.setTypeface(semibold);
                    bluelightValue2.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue2.setTypeface(regular);
                    bluelightValue3.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue3.setTypeface(regular);
                    break;
                default:
                    bluelightValue1.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue1.setTypeface(regular);
                    bluelightValue2.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue2.setTypeface(regular);
                    bluelightValue3.setTextColor(ContextCompat.getColor(context, R.color.color_zem_black_66000000));
                    bluelightValue3.setTypeface(regular);
            }
        }

        /**
         * The seek-bar section uses GONE when off, so it takes no space in the row.
         */
        private void setSeekbarVisible(PelbeDorMainActivity.PelbeDorItem item, boolean isOn) {
            if(isOn) {
                seekbarLayout.setVisibility(View.VISIBLE);
            } else {
                seekbarLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Because the cases are ordinal numbers, reordering or inserting PelbeDorType constants
         * changes which rows take which branch. Case 9 sets the description to the school-mode
         * subtitle, and cases 0, 5 and 10 show or hide the slider to match the toggle; after that,
         * the toggle listener, if set, gets the type, the button and its checked state.
         */
        private void handleToggle(PelbeDorMainActivity.PelbeDorItem item, View v) {
            // cases are PelbeDorType ordinals
            switch (item.type.ordinal()) {
                case 9:
                    descView.setText(context.getString(R.string.psm_pelbedor_school_mode_sub_title));
                    break;
                case 0:
                case 5:
                case 10:
                    setSeekbarVisible(item, toggle.isChecked());
                    break;
                default:
                    break;
            }

            if (PelbeDorAdapter.this.toggleListener != null) {
                PelbeDorAdapter.this.toggleListener.onToggle(item.type, toggle, toggle.isChecked());
            }
        }

        /**
         * Returns true when state equals either of two values obtained from NEJni, false
         * otherwise; state must not be null because equals is called on it.
         */
        private boolean isStateMatch(String state) {
            if(state.equals(NEJni.callProcess(""))) {
                return true;
            } else if(state.equals(NEJni.callProcess(""))) {
                return true;
            }
            return false;
        }

        /**
         * These static wrappers let code that holds only a ViewHolder reference reach the holder's
         * private methods.
         */
        public static void onToggleClicked(ViewHolder vh, PelbeDorMainActivity.PelbeDorItem item, View v) {
            vh.handleToggle(item, v);
        }

        public static void startSpinner(ViewHolder vh) {
            vh.startSpinner();
        }

        public static void stopSpinner(ViewHolder vh) {
            vh.stopSpinner();
        }

        /**
         * Restyles the blue-light labels for the given progress; the seek-bar listener calls it
         * when a drag ends.
         */
        static void onSeekProgressChanged(ViewHolder vh, PelbeDorMainActivity.PelbeDorType type, int progress) {
            vh.applyBlueLightStyle(type, progress);
        }
    }
}
