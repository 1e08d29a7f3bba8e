/*
 * Renders a notification message row from either a MessageData or a MessageItem, showing its
 * category label, text and formatted time. The row is dimmed when a non-blank marker is stored for
 * it in PreferenceStore. A click passes the bound data and the holder to the ItemCallback; because
 * the holder is also a ToggleCallback, the presenter can call onToggle to set or clear the marker.
 * For MessageData, bind reads the marker under type plus registration date, and onToggle writes it
 * with putStringWithSuffix from those same two parts. For MessageItem, both use the message id as
 * the key.
 */
package app.habit.notification;

import android.view.View;

import androidx.annotation.NonNull;

import com.skt.lib_commonmodule.network.params.MessageData;
import com.skt.lib_commonmodule.network.params.MessageItem;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import app.binding.NotificationRequestCardBinding;
import app.camera.AppContext;
import app.scroll.ItemCallback;
import app.scroll.ToggleCallback;

import preferences.PreferenceStore;
import preferences.SettingCategory;

public class MessageViewHolder<T> extends BaseViewHolder<T> implements ToggleCallback {
    Object data;
    NotificationRequestCardBinding binding;
    ItemCallback presenter;

    public MessageViewHolder(@NonNull NotificationRequestCardBinding notificationRequestCardBinding, ItemCallback itemCallback) {
        super(notificationRequestCardBinding.getRoot());
        this.binding = notificationRequestCardBinding;
        this.presenter = itemCallback;
    }

    public static void onItemClick(MessageViewHolder messageViewHolder, View view) {
        messageViewHolder.selectMessage(view);
    }

    private void selectMessage(View view) {
        this.presenter.onItemSelected(this.data, this);
    }

    @Override // app.habit.notification.BaseViewHolder
    public void bind(T t) {
        String message;
        String category;
        String date;
        this.data = t;
        if (t instanceof MessageData) {
            MessageData messageData = (MessageData) t;
            try {
                // A known type code maps to a category label through the enum. An unknown code
                // makes valueOf throw IllegalArgumentException, and the raw code is shown instead.
                category = SettingCategory.valueOf(messageData.mType).getCategory();
            } catch (IllegalArgumentException e) {
                category = messageData.mType;
            }
            String dataMessage = messageData.mMessage;
            // Reformats the yyyyMMddHHmmss registration time as a date, an AM/PM marker and the
            // 12-hour clock time.
            String dataDate = DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", messageData.mRegDate, "yyyy.MM.dd a hh:mm");
            // Any non-blank stored value counts as marked. The dim view is set in both branches
            // because holders are recycled and may still show a previous row's state.
            if (!StringUtil.isNullOrBlank(PreferenceStore.getString(AppContext.getContext(), messageData.mType + messageData.mRegDate))) {
                this.binding.dimView.setVisibility(View.VISIBLE);
            } else {
                this.binding.dimView.setVisibility(View.GONE);
            }
            message = dataMessage;
            date = dataDate;
        } else if (t instanceof MessageItem) {
            MessageItem messageItem = (MessageItem) t;
            try {
                category = SettingCategory.valueOf(messageItem.mType).getCategory();
            } catch (IllegalArgumentException e) {
                category = messageItem.mType;
            }
            String itemContent = messageItem.mContent;
            String itemDate = DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", messageItem.mRegDate, "yyyy.MM.dd a hh:mm");
            if (!StringUtil.isNullOrBlank(PreferenceStore.getString(AppContext.getContext(), messageItem.mMessageId))) {
                this.binding.dimView.setVisibility(View.VISIBLE);
            } else {
                this.binding.dimView.setVisibility(View.GONE);
            }
            message = itemContent;
            date = itemDate;
        } else {
            message = "";
            category = "";
            date = "";
        }
        this.binding.categoryText.setText(category);
        this.binding.messageText.setText(message);
        this.binding.timeText.setText(date);
        this.binding.getRoot().setOnClickListener(new MessageClickListener(this));
    }

    @Override // app.scroll.ToggleCallback
    public void onToggle(boolean isChecked) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.binding.dimView.setVisibility(isChecked ? 0 : 8);
        // Checking stores a timestamp formatted from the server-time offset. Unchecking stores an
        // empty string, which bind treats as unmarked.
        String formatTimestamp = isChecked ? DateUtil.formatTimestamp(DateTimeUtils.getServerTimeOffset(this.binding.getRoot().getContext())) : "";
        if (this.data instanceof MessageData) {
            MessageData messageData = (MessageData) this.data;
            PreferenceStore.putStringWithSuffix(this.binding.getRoot().getContext(), messageData.mType, messageData.mRegDate, formatTimestamp);
            return;
        }
        // Any data other than MessageData is treated as a MessageItem, so onToggle is meant only
        // for rows bound with one of those two types.
        MessageItem messageItem = (MessageItem) this.data;
        PreferenceStore.putString(this.binding.getRoot().getContext(), messageItem.mMessageId, formatTimestamp);
    }
}
