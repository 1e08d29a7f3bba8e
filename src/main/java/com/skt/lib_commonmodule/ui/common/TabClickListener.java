/*
 * Forwards a click to BaseTabLayout.onTabViewClick along with the host and the tab captured when
 * the listener was created, plus the clicked view.
 */
package com.skt.lib_commonmodule.ui.common;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabClickListener implements View.OnClickListener {
    public final BaseTabLayout host;
    public final TabLayout.Tab tab;

    public TabClickListener(BaseTabLayout host, TabLayout.Tab tab) {
        this.host = host;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        BaseTabLayout.onTabViewClick(host, tab, v);
    }
}
