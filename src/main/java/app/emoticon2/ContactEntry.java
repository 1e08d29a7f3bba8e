package app.emoticon2;

import android.graphics.drawable.Drawable;

import com.skt.lib_commonmodule.network.params.ConversationUserData;

/**
 * A member of a conversation as the member drawer and the message list show it: the member's data,
 * the round profile picture, and whether the member is the user or checked.
 */
public class ContactEntry {

    private final ConversationUserData userData;
    private final Drawable profileDrawable;
    private boolean mine;
    private boolean checked;

    public ContactEntry(ConversationUserData userData, Drawable profileDrawable) {
        this.userData = userData;
        this.profileDrawable = profileDrawable;
    }

    public ConversationUserData getUserData() {
        return userData;
    }

    public String getName() {
        return userData.name == null ? "" : userData.name;
    }

    /** The nickname, or the name when the member has none. */
    public String getDisplayName() {
        return userData.nickname == null || userData.nickname.isEmpty() ? getName() : userData.nickname;
    }

    /** registerType "1" marks the member who opened the conversation. */
    public boolean isMaster() {
        return "1".equalsIgnoreCase(userData.registerType);
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
