/*
 * Forwards an activity result to ConversationBaseActivity.onCameraResultFor with the activity
 * captured at construction; the incoming object is cast to ActivityResult, so any other type
 * throws ClassCastException.
 */
package app.talk.ui;

import androidx.activity.result.ActivityResult;

import result.ResultListener;

public final class ChatActivityResultCallback implements ResultListener {
    public final ConversationBaseActivity chat;

    public /* synthetic */ ChatActivityResultCallback(ConversationBaseActivity chat) {
        this.chat = chat;
    }

    @Override // result.ResultListener
    public final void onResult(Object obj) {
        ConversationBaseActivity.onCameraResultFor(this.chat, (ActivityResult) obj);
    }
}
