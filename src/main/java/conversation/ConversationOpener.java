/*
 * Implements ImageLoaderCallback by handing the context and string to
 * ConversationActivity.showMessage. It holds no state, so every instance behaves the same.
 */
package conversation;

import android.content.Context;

import com.skt.tjuniorparents.ui.conversation.ConversationActivity;

import java.io.Serializable;

import app.dialog.ImageLoaderCallback;

public final class ConversationOpener implements ImageLoaderCallback, Serializable {

    @Override
    public final void show(Context context, String value) {
        ConversationActivity.showMessage(context, value);
    }
}
