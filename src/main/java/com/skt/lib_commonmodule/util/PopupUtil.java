/*
 * Dialog helpers: dismissDialog closes a dialog for any button index, and showPopupForCode shows
 * an alert for a recognised server result code and reports whether it did.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.res.StringRes;

public class PopupUtil {

    /**
     * The button index is ignored, so every button closes the dialog.
     */
    private static void dismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dismiss(dialog, which);
    }

    /**
     * code별 팝업 출력
     *
     * @param resultCode
     * @return 팝업 여부
     */
    public static boolean showPopupForCode(Context context, String resultCode) {
        boolean handled = false;
        /**
         * 미니플랜 미가입 팝업
         */
        if ("TJ_4040002".equals(resultCode)) {
            if (context != null) {
                final TextDialog dialog = new TextDialog(context, PopupDialog.getDefaultContainer(),
                        new int[]{StringRes.popup_alert_ok});
                dialog.setTextResId(StringRes.mp2_pop_can_use_after_join_mini);
                dialog.setClickListener(new DialogDismissListener());
                dialog.show();
            }
            // The known code returns true even when context is null, so the caller treats it as
            // handled although no dialog appeared.
            return true;
        }

        return handled;
    }
}
