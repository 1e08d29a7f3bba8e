/*
 * ItemTouchHelper callback for a RecyclerView. Its dragMode sets which gestures getMovementFlags
 * allows: vertical drag, horizontal swipe or both. Moves, swipes and the end of an interaction are
 * passed to the SwipeCallbackListener given to the constructor. Long-press drag is off, so a drag
 * starts only when code calls the helper's startDrag.
 */
package com.skt.lib_commonmodule.ui.common;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import util2.ZemCrashlyticsLog;

public class SwipeCallback extends ItemTouchHelper.Callback {
    private final String logTag = SwipeCallback.class.getSimpleName();

    public enum DragMode{
        ALL,
        ONLY_DRAG,
        ONLY_SWIPE
    }

    private SwipeCallbackListener callback;
    /**
     * Defaults to ONLY_DRAG, so only vertical moves are allowed unless the mode changes.
     */
    private DragMode dragMode = DragMode.ONLY_DRAG;

    public SwipeCallback(SwipeCallbackListener callback){
        this.callback = callback;
    }

    public interface SwipeCallbackListener{
        void onItemMoved(int oldPostion, int collidePosition);
        void onSwipedAt(int position);
        void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    // Fades the item while it is swiped
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        ZemCrashlyticsLog.logDebug(logTag, "onChildDraw "+dX + ", " + dY +", "+ viewHolder.getAdapterPosition() +", " +viewHolder.itemView.getHeight()+", "+ actionState +", "+ isCurrentlyActive);

        // When swipe is disabled a swipe returns before the super call, so none of its default
        // drawing runs.
        if(mEnableSwipe == false && actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
            return;

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // With a 1000 px wide list, a dX of 250 or -250 gives alpha 0.75, and a full-width
            // swipe gives 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            // Fade out the view as it is swiped out of the parent's bounds
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // In ONLY_SWIPE mode the move is accepted but the listener is not told.
        if(dragMode == DragMode.ONLY_SWIPE) return true;
        ZemCrashlyticsLog.logDebug(logTag, "onMove "+srcViewHolder.getAdapterPosition() + ", " +targetViewHolder.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so the listener has to move the
        // item in its data and adapter for the list to match.
        callback.onItemMoved(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        return true;
    }

    // Notifies the listener when an item is swiped
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipes are ignored in ONLY_DRAG mode.
        if(dragMode == DragMode.ONLY_DRAG) return;
        callback.onSwipedAt(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass call runs first, so its default cleanup of the view happens before the
        // listener is called.
        super.clearView(recyclerView, viewHolder);
        callback.onClearView(recyclerView, viewHolder);
    }

    /**
     * makeMovementFlags takes drag directions first and swipe directions second; ALL allows both.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if(dragMode == DragMode.ONLY_DRAG)
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        if(dragMode == DragMode.ONLY_SWIPE)
            return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    /**
     * Read only by onChildDraw, so turning it off stops the swipe drawing but leaves the swipe
     * flags and onSwiped unchanged.
     */
    private boolean mEnableSwipe = true;
    public void setSwipeEnabled(boolean swipeEnabled) {
        mEnableSwipe = swipeEnabled;
    }
}
