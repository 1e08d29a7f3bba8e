/*
 * Forwards a click on a message row to the holder it was built with. That holder hands its bound
 * data, and itself as a toggle callback, to the presenter.
 */
package app.habit.notification;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageViewHolder holder;

    public MessageClickListener(MessageViewHolder messageViewHolder) {
        this.holder = messageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageViewHolder.onItemClick(this.holder, view);
    }
}
