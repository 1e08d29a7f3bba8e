/*
 * Shows a row of page indicator images, one per page, all using an unselected drawable except the
 * one chosen by selectIndicator. buildIndicators creates the views and stores the two drawable
 * ids, and setCount and setCountWithDefaultIcons choose which ids to pass in.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.util.DimenUtil;

import app.res.DimenRes;
import app.res.DrawableRes;

public class ViewPagerIndicator extends LinearLayout {

    private Context context;
    private ImageView[] indicators;
    /**
     * This is evaluated after the LinearLayout constructor, so getContext is already set; it
     * changes only views built later.
     */
    private int itemMargin = DimenUtil.getPixelDimen(getContext(), DimenRes.dp_9);
    private int unselectedResId;
    private int selectedResId;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setCount(int count) {
        // Reuses the ids stored by the last build; before any build they are 0.
        buildIndicators(count, unselectedResId, selectedResId);
    }

    public void setCountWithDefaultIcons(int count) {
        buildIndicators(count, DrawableRes.pc_component_indicator_off, DrawableRes.pc_component_indicator_on);
    }

    public void buildIndicators(int count, int unselectedResId, int selectedResId) {
        // A call with the same count returns early, keeping the existing views and the previously
        // stored drawable ids even when new ids are passed.
        if(indicators != null && indicators.length == count) return;

        removeAllViews();

        this.unselectedResId = unselectedResId;
        this.selectedResId = selectedResId;

        indicators = new ImageView[count];
        for(int i = 0; i < count; i++) {
            indicators[i] = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins go between items only, e.g. a count of 3 gives two gaps of itemMargin and
            // none after the last one.
            if(i != count - 1) {
                params.rightMargin = itemMargin;
            }
            params.gravity = Gravity.CENTER;
            indicators[i].setLayoutParams(params);
            indicators[i].setImageResource(unselectedResId);
            addView(indicators[i]);
        }
    }

    public void selectIndicator(int selectedIndex) {
        // buildIndicators must have run first; an index outside 0..count-1 leaves every indicator
        // unselected.
        for(int i = 0; i < indicators.length; i++) {
            if(i == selectedIndex) {
                indicators[i].setImageResource(selectedResId);
            } else {
                indicators[i].setImageResource(unselectedResId);
            }
        }
    }

    public void setItemMargin(int value) {
        itemMargin = value;
    }
}
