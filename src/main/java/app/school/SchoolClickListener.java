/*
 * Listener for a school news popup; it keeps the activity and hands each click, with the dialog
 * and button index, to PsnSchoolNewsActivity.forwardDeleteClick.
 */
package app.school;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.ui.schoolnews.PsnSchoolNewsActivity;

import app.dialog.PopupDialog;

public final class SchoolClickListener implements PopupDialog.DialogClickListener {
    public final PsnSchoolNewsActivity schoolList;

    public SchoolClickListener(PsnSchoolNewsActivity schoolNewsActivity) {
        schoolList = schoolNewsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PsnSchoolNewsActivity.forwardDeleteClick(this.schoolList, dialogInterface, which);
    }
}
