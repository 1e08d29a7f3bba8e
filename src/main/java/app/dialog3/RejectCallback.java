/*
 * Handles the reply after the user confirms a rejection: it reloads the first page, then posts a
 * talk message of type "H" to the child. The message joins an empty first field, the item message
 * with a localized suffix, a fixed rejection line, the text from the status params and the item
 * idx. RejectDialogCallback handles the outcome of the post using the same upload.
 */
package app.dialog3;

import java.util.Locale;

import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.network.params.notification.NotificationItem;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import ui.callback.ResponseCallback;

class RejectCallback implements ResponseCallback {

    final HabitNotificationFragment fragment;
    final NotificationItem item;
    final String childId;
    final HabitStatusParams params;

    RejectCallback(final HabitNotificationFragment fragment, final NotificationItem item, final String childId, final HabitStatusParams params) {
        this.fragment = fragment;
        this.item = item;
        this.childId = childId;
        this.params = params;
    }

    @Override
    public void onResponse(Object response) {

        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");

        fragment.loadNotifications("");

        String typeCode = "H";
        // The format string "%s %s" joins the item message and the localized suffix with a single
        // space.
        String title = String.format(Locale.KOREAN, "%s %s", item.getMessage(), fragment.commonActivity.getString(StringRes.habit_title_s));
        TalkMessageUpload upload = new TalkMessageUpload();
        upload.type = typeCode;
        upload.id = childId;
        // The first field is left empty; the approval messages put the emoticon code in that
        // position.
        upload.message = "|@|@|" + title + "|@|@|" + fragment.commonActivity.getString(StringRes.habit_detail_coin_reject_talk_message)
                + "|@|@|" + params.getMessage() + "|@|@|" + item.getIdx();
        HabitRequests.requestHabitResult(fragment.commonActivity, upload, false,
                new RejectDialogCallback(this, upload));
    }
}
