/*
 * Handles clicks on the terms-consent dialog, where the button value is a string resource id. Any
 * button other than disagree navigates the LoginManager to its terms screen. Disagree opens a
 * second, non-cancelable dialog with cancel and terms_btn_move buttons and attaches a
 * TermsAgreeListener built from this listener, which later reads loginManager and termsItem from
 * it.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import app.dialog.TextDialog;
import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.tjuniorparents.R;

/**
 * 약관 동의 다이얼로그 버튼 클릭 리스너. 동의하지 않으면 재확인 팝업을 띄우고,
 * 그 외에는 약관 화면으로 이동한다.
 */
class TermsDialogListener implements DialogClickListener {
    /**
     * 로그인 관련 매니저
     */
    final LoginManager loginManager;

    /**
     * 약관정보 Item
     */
    final TermsItem termsItem;

    /**
     * TermsDialogListener 생성자
     *
     * @param loginManager Login Manager
     * @param termsItem    Terms Item
     */
    TermsDialogListener(final LoginManager loginManager, final TermsItem termsItem) {
        this.loginManager = loginManager;
        this.termsItem = termsItem;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int btnIdx) {
        // Dismissed first on both branches, so the consent dialog is gone before the follow-up
        // dialog or the terms screen appears.
        dialog.dismiss();

        if (btnIdx == R.string.terms_btn_disagree) {
            int dialogTitleResId = R.string.popup_update_txt_title_3;
            int[] dialogBtnResIds = new int[] {
                    R.string.popup_alert_cancel, R.string.terms_btn_move,
            };

            final TextDialog termsDisagreeDialog = new TextDialog(LoginManager.getActivity(this.loginManager),
            		dialogTitleResId, dialogBtnResIds);
            termsDisagreeDialog.setText("변경된 이용 약관에 동의하셔야,\n서비스를 사용하실 수 있어요.\n이용 약관에 동의 하시겠습니까?");
            termsDisagreeDialog.setCancelable(false);
            LoginManager.showDialog(this.loginManager, termsDisagreeDialog);

            // popup click listener
            DialogClickListener dialogListener = new TermsAgreeListener(this);

            // Attached after showDialog; the TermsAgreeListener keeps a reference to this listener
            // to reach its loginManager and termsItem.
            termsDisagreeDialog.setClickListener(dialogListener);
        } else {
            // Every button value other than terms_btn_disagree takes this branch.
            this.loginManager.navigate(LoginManager.getActivity(this.loginManager), LoginManager.LoginScreen.SCREEN_TERMS);
        }
    }
}
