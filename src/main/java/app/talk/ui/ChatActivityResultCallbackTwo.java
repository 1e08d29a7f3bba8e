/*
 * Forwards an activity result to ConversationBaseActivity.onGalleryResultFor with the activity
 * captured at construction; the incoming object is cast to ActivityResult, so any other type
 * throws ClassCastException.
 */
package app.talk.ui;

import androidx.activity.result.ActivityResult;

import result.ResultListener;

public final class ChatActivityResultCallbackTwo implements ResultListener {
    public final ConversationBaseActivity chat;

    public /* synthetic */ ChatActivityResultCallbackTwo(ConversationBaseActivity chat) {
        this.chat = chat;
    }

    @Override // result.ResultListener
    public final void onResult(Object obj) {
        ConversationBaseActivity.onGalleryResultFor(this.chat, (ActivityResult) obj);
    }
}
