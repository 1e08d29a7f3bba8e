/*
 * Shows the home cards in a vertical list and lets a card be refreshed, replaced or removed by its
 * position. The cards themselves live in the HomeCardAdapter, and every change edits
 * adapter.getCards() at that position before telling the adapter about the same position, so only
 * that row is redrawn or animated. The remove receiver is registered on attach and unregistered on
 * detach, so a remove broadcast sent while the view is off the window is not delivered.
 */
package com.skt.lib_commonmodule.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;

import app.home.card.HomeCardAdapter;

/**
 * The home screen's list of cards. A card asks to be removed by sending ACTION_REMOVE_ITEM with its
 * position under REMOVE_ITEM_KEY; the list drops it while it is shown.
 */
public class HomeCardListView extends RecyclerView {

    public static final String ACTION_REMOVE_ITEM = "com.skt.lib_commonmodule.ui.home.ACTION_REMOVE_ITEM";

    private final BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields NO_POSITION (-1), which removeItem's range
            // check rejects, so it changes nothing.
            removeItem(intent.getIntExtra("REMOVE_ITEM_KEY", NO_POSITION));
        }
    };

    public HomeCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, the one layout inflation calls; LinearLayoutManager is
        // vertical by default.
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeReceiver, new IntentFilter(ACTION_REMOVE_ITEM));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow; without it the broadcast manager
        // would keep a reference to this view after it leaves the window.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeReceiver);
        super.onDetachedFromWindow();
    }

    public void refreshItem(int position) {
        // Without an adapter there is nothing to rebind, so the call does nothing.
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }

    public void replaceItem(int position, HomeCardResponse card) {
        // Expects a HomeCardAdapter and a position inside getCards(); set keeps the size, so a
        // change notification is enough.
        HomeCardAdapter adapter = (HomeCardAdapter) getAdapter();
        adapter.getCards().set(position, card);
        adapter.notifyItemChanged(position);
    }

    private void removeItem(int position) {
        if (!(getAdapter() instanceof HomeCardAdapter)) {
            return;
        }
        HomeCardAdapter adapter = (HomeCardAdapter) getAdapter();
        // With 3 cards, only positions 0 to 2 are removed; -1 or 3 are ignored. Cards after the
        // removed one move up by one position.
        if (position >= 0 && position < adapter.getCards().size()) {
            adapter.getCards().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
