/*
 * Shows a popup telling the user that childName asked for per-mode app settings. onCreate calls
 * request with RequestModeSetting and then showMessage, which writes the message, attaches the
 * listener and calls setCloseable(true).
 */
package popup2;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.PopupDialog;
import app.res.ViewIds;

public class ModeSettingPopup extends PopupDialog {

    private PopupDialog.DialogClickListener listener;
    private String childName;

    private TextView messageView;

    public ModeSettingPopup(@NonNull Context context, @NonNull String title, @NonNull String childName, @NonNull int[] typeArray,
                            @NonNull PopupDialog.DialogClickListener listener) {
        super(context, title, typeArray);
        this.childName = childName;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request(PopupDialog.RequestType.RequestModeSetting);

        showMessage();
    }

    /**
     * Empty and without a super call, so the back key does not dismiss this popup.
     */
    @Override
    public void onBackPressed() {
    }

    private void showMessage() {
        messageView = (TextView) findViewById(ViewIds.dialogMessage);

        // childName fills the single %s. The line breaks are fixed in the text.
        String msg = String.format("%s(이)가 모드별 앱 설정을\n" +
            "할 수 있도록 요청했어요.\n\n" +
            "수락하면 아이앱에서\n" +
            "모드별 앱 설정을 할 수 있어요.", childName);
        messageView.setText(msg);

        setButtonListener(listener);
        setCloseable(true);
    }
}
