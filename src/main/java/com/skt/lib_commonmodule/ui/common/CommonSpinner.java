/*
 * Makes a spinner that tracks whether its dropdown is open, shows that as an extra drawable state
 * and reports opening and closing to an optional listener. performClick sets the clicked flag,
 * copies the current selection into a CommonSpinnerAdapter, fires onOpened and marks the spinner
 * opened. When the window gets focus back after such a click, the popup is taken as closed:
 * dismiss clears the flag, fires onClosed and resets opened. With the drop icon enabled, setOpened
 * also swaps a child button's background between the up and down icons.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

public class CommonSpinner extends AppCompatSpinner {
    // Event Listener
    private SpinnerEventsListener spinnerEventsListener;

    // CommonSpinner의 Drawable State
    private static final int[] OPENED_STATE = {
            resources.AttrRes.state_opened
    };

    private boolean opened;
    private boolean dropIconEnabled;

    // Was the Spinner Clicked?
    private boolean clicked = false;

    public CommonSpinner(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public boolean wasClicked() {
        return clicked;
    }

    public void dismiss() {
        clicked = false;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onClosed(this);
        }
        setOpened(false);
    }

    public void enableDropIcon() {
        this.dropIconEnabled = true;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Extra slots must be reserved here, or mergeDrawableStates would have no room for
        // OPENED_STATE.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + OPENED_STATE.length);
        if (opened) {
            View.mergeDrawableStates(drawableState, OPENED_STATE);
        }
        return drawableState;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The popup holds focus while it is shown, so focus coming back after a click means it has
        // closed.
        if (wasClicked() && hasFocus) {
            dismiss();
        }
    }

    @Override
    public boolean performClick() {
        clicked = true;
        // Copies the selection into the adapter before the popup is built, so its rows can mark
        // the chosen item; the instanceof test also rules out a null adapter.
        if(getAdapter() != null && getAdapter() instanceof CommonSpinnerAdapter) {
            ((CommonSpinnerAdapter)getAdapter()).setSelectedPosition(getSelectedItemPosition());
        }
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onOpened(this);
        }
        setOpened(true);
        return super.performClick();
    }

    public void setOpened(boolean isOpened) {
        // The drawable state is refreshed only on a real change; refreshDrawableState runs
        // onCreateDrawableState again.
        if (opened != isOpened) {
            this.opened = isOpened;
            refreshDrawableState();
            invalidate();
        }

        // Runs on every call, even when the state did not change, and requires a view with this id
        // inside the spinner once enableDropIcon has been called.
        if (dropIconEnabled && isOpened) {
            findViewById(app.res.ViewIds.common_custom_spinner_btn).setBackgroundResource(app.res.DrawableRes.pc_ic_drop_up);
        } else if (dropIconEnabled && !isOpened) {
            findViewById(app.res.ViewIds.common_custom_spinner_btn).setBackgroundResource(app.res.DrawableRes.pc_ic_drop_dw);
        }
    }

    public void setSpinnerEventsListener(SpinnerEventsListener spinnerEventsListener) {
        this.spinnerEventsListener = spinnerEventsListener;
    }

    public interface SpinnerEventsListener {
        void onOpened(AppCompatSpinner spinner);

        void onClosed(AppCompatSpinner spinner);
    }
}
