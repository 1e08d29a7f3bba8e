/*
 * Handles a tap on a chat list row. A click-enabled flag kept on the adapter is cleared, so taps
 * on every row are ignored. A ClickResetTask posted 600 ms later sets the flag again. Meanwhile
 * the row's TalkSummary and the text currently in its user TextView go to the adapter's listener
 * through onUserDataError.
 */
package app.conversation;

import android.os.Handler;
import android.view.View;

import com.skt.lib_commonmodule.network.params.TalkSummary;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

class ChatItemClickListener extends OnSingleClickListener {

    final ChatListAdapter adapter;
    final int position;
    final ChatListAdapter.ChatItemViewHolder holder;

    /**
     * Called by ClickResetTask. It re-enables clicks for the whole adapter, not just this row.
     */
    public static void runClickReset(ChatItemClickListener statemachine) {
        statemachine.resetClickEnabled();
    }

    private void resetClickEnabled() {
        ChatListAdapter.setClickEnabled(adapter, true);
    }

    @Override
    public void onSingleClick(View view) {
        if (!ChatListAdapter.isClickEnabled(adapter)) {
            return;
        }
        // Ignore further clicks until the delayed task re-enables them
        ChatListAdapter.setClickEnabled(adapter, false);
        (new Handler()).postDelayed(new ClickResetTask(this), 600L);
        // The item is read by index when the tap happens and cast to TalkSummary. The user text
        // comes from the holder's TextView as it is displayed.
        if (ChatListAdapter.getListener(adapter) != null) {
            ChatListAdapter.getListener(adapter).onUserDataError((TalkSummary) ChatListAdapter.getItems(adapter).get(position), ChatListAdapter.ChatItemViewHolder.getUserText(holder).getText().toString());
        }
    }

    ChatItemClickListener(ChatListAdapter chatlistadapter, int i, ChatListAdapter.ChatItemViewHolder chatitemviewholder) {
        super();
        adapter = chatlistadapter;
        position = i;
        holder = chatitemviewholder;
    }
}
