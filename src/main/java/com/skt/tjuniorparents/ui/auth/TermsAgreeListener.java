package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import com.skt.tjuniorparents.R;
import util2.ActivityStack;

/**
 * 약관 재확인 팝업 클릭 리스너: 동의하면 약관 동의를 처리하고, 그 외에는 모든 화면을 종료한다.
 */
class TermsAgreeListener implements DialogClickListener {
    final TermsDialogListener dialogListener;

    TermsAgreeListener(final TermsDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int btnIdx) {
        // Dismissed first, so the popup closes on both paths below.
        dialog.dismiss();

        if (btnIdx == R.string.terms_btn_move) {
            LoginManager.agreeTerms(this.dialogListener.loginManager, this.dialogListener.termsItem);
        } else {
            // Every button value other than terms_btn_move lands here and finishes all stacked
            // activities.
            ActivityStack.getInstance().finishAll();
        }
    }
}
