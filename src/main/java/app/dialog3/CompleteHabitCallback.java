/*
 * Handles the reply after one notification item is approved: it reloads the first page of
 * notifications, then posts a talk message describing the approval. If the reply is a
 * HabitEmoticon, its type, code, text and image addresses fill the message; otherwise the type
 * code for NORMAL and empty fields are used. The outcome of the post goes to
 * CompleteCoinDialogCallback together with the emoticon data.
 */
package app.dialog3;

import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.notification.NotificationItem;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import ui.callback.ResponseCallback;

class CompleteHabitCallback implements ResponseCallback {

    final HabitNotificationFragment fragment;
    final NotificationItem item;

    CompleteHabitCallback(final HabitNotificationFragment fragment, final NotificationItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");

        // Unlike the batch flow, there is no binding check here; loadNotifications itself returns
        // early when the view is gone.
        fragment.loadNotifications("");

        HabitEmoticon emoticon = null;
        String imageUrl = "", imgUrl = null, code = "", emoticonName = "";
        HabitUtils.ItemType type = HabitUtils.ItemType.NONE;
        String typeCode = HabitUtils.toTypeCode(HabitUtils.ItemType.NORMAL);

        if (response instanceof HabitEmoticon) {
            emoticon = (HabitEmoticon) response;
            type = emoticon.getEmoticonType();
            imageUrl = emoticon.getImageUrl();
            imgUrl = emoticon.getImgUrl();
            code = emoticon.getCode();
            emoticonName = emoticon.getMessage();
            typeCode = HabitUtils.toTypeCode(emoticon.getEmoticonType());
        }

        // The coin line formats the item's own coin count; the batch flow formats the summed total
        // instead.
        final String coinMessage = fragment.commonActivity.getString(StringRes.habit_talk_complete_coin, item.getCoin());
        TalkMessageUpload upload = new TalkMessageUpload();
        upload.type = typeCode;
        upload.id = fragment.childId;
        // Talk message fields are joined with the "|@|@|" separator
        upload.message = code + "|@|@|" + item.getMessage() + "|@|@|" + coinMessage +
                "|@|@|" + emoticonName + "|@|@|" + item.getIdx();

        // The same upload object is both sent and handed to the callback, so a retry re-sends it
        // unchanged.
        HabitRequests.requestHabitResult(fragment.commonActivity, upload, false,
                new CompleteCoinDialogCallback(this, emoticon, type, imageUrl, imgUrl, upload));
    }
}
