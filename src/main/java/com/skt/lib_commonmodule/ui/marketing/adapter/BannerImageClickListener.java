/*
 * Click handler for a DigitalListAdapter image banner that keeps the adapter and the row position
 * fixed at bind time, and forwards each click to DigitalListAdapter.onBannerClick.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.view.View;

public final class BannerImageClickListener implements View.OnClickListener {
    public final DigitalListAdapter adapter;
    public final int position;

    public BannerImageClickListener(DigitalListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DigitalListAdapter.onBannerClick(this.adapter, this.position, view);
    }
}
