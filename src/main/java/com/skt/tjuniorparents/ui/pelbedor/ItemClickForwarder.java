/*
 * Connects the adapter's item-click callback to PelbeDorMainActivity: the row type of each click
 * goes, with the stored activity, to the static onPelbeDorItemClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

public final class ItemClickForwarder implements PelbeDorAdapter.OnItemClickListener {

    public final PelbeDorMainActivity target;

    public ItemClickForwarder(PelbeDorMainActivity target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(PelbeDorMainActivity.PelbeDorType type) {
        PelbeDorMainActivity.onPelbeDorItemClick(target, type);
    }
}
