/*
 * Holds at most one Dialog for the whole process, through a singleton created on first use.
 * dismissDialog dismisses the dialog but keeps the reference. clearDialog drops the reference
 * without dismissing.
 */
package util2;

import android.app.Dialog;

/**
 * 팝업을 관리함.
 */
public class DialogManager {

    private static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    private Dialog dialog;

    public void clearDialog() {
        dialog = null;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

}
