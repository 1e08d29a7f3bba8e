/*
 * Click listener bound at construction to one SchoolMenuCardHolder and a fixed index; each click
 * calls SchoolMenuCardHolder.handleMenuClick with that holder, that index and the clicked view, so
 * one instance serves one position.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

public final /* synthetic */ class IndexedActionListener implements View.OnClickListener {
    public final /* synthetic */ SchoolMenuCardHolder holder;
    public final /* synthetic */ int index;

    public /* synthetic */ IndexedActionListener(SchoolMenuCardHolder schoolMenuCardHolder, int i) {
        this.holder = schoolMenuCardHolder;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SchoolMenuCardHolder.handleMenuClick(this.holder, this.index, view);
    }
}
