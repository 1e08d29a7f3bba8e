/*
 * Ties a toggle click to its row by calling the static PelbeDorAdapter.ViewHolder.onToggleClicked
 * with the holder and PelbeDorItem captured at construction, plus the clicked view. A holder bound
 * to another item needs a new instance, or clicks report the old item.
 */
package pelbedor.listener;

import android.view.View;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorAdapter;
import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

public final class PelbeDorItemClickListener implements View.OnClickListener {
    public final PelbeDorAdapter.ViewHolder owner;
    public final PelbeDorMainActivity.PelbeDorItem item;

    public PelbeDorItemClickListener(PelbeDorAdapter.ViewHolder viewHolder, PelbeDorMainActivity.PelbeDorItem funcItem) {
        this.owner = viewHolder;
        this.item = funcItem;
    }

    @Override
    public final void onClick(View view) {
        PelbeDorAdapter.ViewHolder.onToggleClicked(this.owner, this.item, view);
    }
}
