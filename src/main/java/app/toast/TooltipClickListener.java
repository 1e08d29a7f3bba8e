package app.toast;

import android.app.Activity;
import android.view.View;

/**
 * Tap on a tooltip anchor: opens its tooltip popup, or closes the one that is open.
 */
public final class TooltipClickListener implements View.OnClickListener {
    public final boolean selected;
    public final Activity activity;
    public final View view;
    public final String tooltipTitle;
    public final String tooltipTxt;

    public TooltipClickListener(boolean selected, Activity activity, View view, String tooltipTitle, String tooltipTxt) {
        this.selected = selected;
        this.activity = activity;
        this.view = view;
        this.tooltipTitle = tooltipTitle;
        this.tooltipTxt = tooltipTxt;
    }

    @Override
    public final void onClick(View anchorView) {
        UiHelper.toggleTooltip(selected, activity, view, tooltipTitle, tooltipTxt, anchorView);
    }
}
