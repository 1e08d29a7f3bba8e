/*
 * Handles the server reply after several selected habit items are approved together. It leaves
 * batch selection mode, reloads the first page of notifications, and builds a talk message that
 * describes the batch. When the reply is a chosen praise emoticon, its type, image addresses, code
 * and text fill the message; otherwise defaults are used. The message is posted through
 * HabitRequests.requestHabitResult, and BatchCompleteDialogCallback, given this object and the
 * emoticon data, handles the outcome of that post.
 */
package app.dialog3;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import ui.callback.ResponseCallback;

class BatchCompleteCallback implements ResponseCallback {

    final HabitNotificationFragment fragment;
    /**
     * Total coins over the selected items, summed by the fragment's giveSelected; it is formatted
     * into the coin line of the message.
     */
    final int count;
    /**
     * Selected item summaries. sendPraiseList receives this list only after giveSelected has
     * returned early on an empty selection, so list.get(0) always has an element.
     */
    final ArrayList<HabitSummary> list;

    BatchCompleteCallback(final HabitNotificationFragment fragment, final int count, final ArrayList<HabitSummary> list) {

        this.fragment = fragment;
        this.count = count;
        this.list = list;
    }

    @Override
    public void onResponse(Object response) {

        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");

        // A null binding means the fragment's view is gone, and the whole flow stops here, so no
        // talk message is sent.
        if (fragment.binding == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "null");
            return;
        }

        fragment.batchMode = false;
        fragment.setBatchButtonVisible(true);
        fragment.loadNotifications("");

        HabitEmoticon emoticon = null;
        String typeCode = HabitUtils.toTypeCode(HabitUtils.ItemType.NORMAL);
        String imageUrl = "", code = "", emoticonName = "", imgUrl = null;
        // Without an emoticon the type stays NONE, so the follow-up dialog takes its else branch
        // and uses imgUrl, which is null in that case.
        HabitUtils.ItemType type = HabitUtils.ItemType.NONE;

        if (response instanceof HabitEmoticon) {
            emoticon = (HabitEmoticon) response;
            type = emoticon.getEmoticonType();
            imageUrl = emoticon.getImageUrl();
            imgUrl = emoticon.getImgUrl();
            code = emoticon.getCode();
            emoticonName = emoticon.getMessage();
            typeCode = HabitUtils.toTypeCode(emoticon.getEmoticonType());
        }

        TalkMessageUpload upload = new TalkMessageUpload();
        upload.type = typeCode;
        upload.id = fragment.childId;

        final String coinMessage = fragment.commonActivity.getString(StringRes.habit_talk_complete_coin, count);
        // Several items are summarised as the first title plus a count of the rest; for example,
        // three items give the first title and 2. This form ends with an empty last field, while a
        // single item ends with its idx.
        if (1 < list.size()) {
            upload.message = code + "|@|@|" +
                    fragment.commonActivity.getString(StringRes.habit_talk_complete_batch_message, list.get(0).getTitle(), list.size() - 1)
                    + "|@|@|" + coinMessage + "|@|@|" + emoticonName + "|@|@|";
        } else {
            upload.message = code + "|@|@|" + list.get(0).getTitle() + "|@|@|" + coinMessage + "|@|@|" + emoticonName +
                    "|@|@|" + list.get(0).getIdx();
        }

        HabitRequests.requestHabitResult(fragment.commonActivity, upload, false,
                new BatchCompleteDialogCallback(this, emoticon, type, imageUrl, imgUrl, upload));
    }
}
