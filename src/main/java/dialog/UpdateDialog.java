/*
 * Builds the update popup in two steps. The constructor picks the title from forceUpdate, inflates
 * the update content for the popup's container and keeps its version and notice views.
 * setVersionNotice then fills those views.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.skt.tjuniorparents.R;

import app.dialog.PopupDialog;

/**
 * The new-version popup at start: the server's version name and update notice, with close and
 * update buttons. A forced update (forceUpdate 1) has its own title.
 */
public class UpdateDialog extends PopupDialog {

    private final TextView versionView;
    private final TextView noticeView;

    public UpdateDialog(Context context, int forceUpdate, int[] resIdList, boolean cancelable) {
        // Any forceUpdate other than 0 gets the forced title.
        super(context, context.getString(forceUpdate == 0 ? R.string.popup_update_txt_title
                : R.string.popup_update_txt_title_force), resIdList);
        // Inflated with the container's layout params but not attached to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_type_update, getContentContainer(), false);
        applyContentView(view);
        versionView = view.findViewById(R.id.tv_update_version);
        noticeView = view.findViewById(R.id.tv_update_notice);
        setCancelable(cancelable);
    }

    public void setVersionNotice(String notice, String versionName, boolean showVersion) {
        // The version line shows only when asked for and a name is present. A null or empty name
        // hides it even when showVersion is true.
        if (showVersion && !TextUtils.isEmpty(versionName)) {
            versionView.setText(context.getString(R.string.popup_update_version, versionName));
            versionView.setVisibility(View.VISIBLE);
        } else {
            versionView.setVisibility(View.GONE);
        }
        noticeView.setText(notice);
    }
}
