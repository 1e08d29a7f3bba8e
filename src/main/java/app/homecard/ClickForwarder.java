/*
 * Turns a view click into a call to ParentProfileHolder.onHeaderClick, passing along the stored
 * single-click listener and the clicked view.
 */
package app.homecard;

import android.view.View;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

public final class ClickForwarder implements View.OnClickListener {
    public final OnSingleClickListener target;

    public ClickForwarder(OnSingleClickListener target) {
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        ParentProfileHolder.onHeaderClick(this.target, it);
    }
}
