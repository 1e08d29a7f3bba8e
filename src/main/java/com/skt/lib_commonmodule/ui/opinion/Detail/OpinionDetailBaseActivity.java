/*
 * Shows one submitted opinion and lets the user delete it. onCreate reads the OpinionItem extra to
 * get the opinion's index, binds the views, then requests the detail with a DetailLoadCallback.
 * That callback stores the returned InquiryItem and calls bindDetail, which fills the answer, the
 * label/value info columns, the opinion text and the optional image. The delete button opens a
 * confirmation dialog; OK sends a delete request with a DeleteCallback, which finishes the screen
 * with result 3. The static helpers at the end let those same-package callbacks reach private
 * state and methods.
 */
package com.skt.lib_commonmodule.ui.opinion.Detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import api.ImageLoader;
import api.KidzApi;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import listener.OpinionDeleteClickListener;

import com.skt.lib_commonmodule.network.params.InquiryItem;
import com.skt.lib_commonmodule.network.params.OpinionItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.Arrays;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

public class OpinionDetailBaseActivity extends CommonBaseActivity {
    /**
     * Starts as an empty placeholder and is replaced by setDetail once the server replies.
     */
    private InquiryItem detail = new com.skt.lib_commonmodule.network.params.InquiryItem();
    /**
     * Index sent in the detail request; "NotExist" when the intent's item has no index.
     */
    private String opinionIdx;
    private TextView regDateText;
    private TextView answerText;
    private TextView infoLabel;
    private TextView infoValueText;
    private TextView myOpinionText;
    private ImageView contentImage;
    private com.skt.lib_commonmodule.network.params.OpinionItem info = new OpinionItem();
    private View divider;
    private Button deleteButton;

    /**
     * Shows the loading dialog, which DetailLoadCallback dismisses when the reply or a general
     * error arrives.
     */
    private void loadDetail() {
        ((CommonBaseActivity) mContext).showLoadingDialog();
        new KidzApi(mContext).getChildIdx(opinionIdx, new DetailLoadCallback(this));
    }

    private void bindViews() {
        this.answerText = findViewById(ViewIds.opinion_detail_answer);
        this.infoLabel = findViewById(ViewIds.opinion_detail_info_edittext);
        this.infoValueText = findViewById(ViewIds.opinion_detail_info_edittext_value);
        this.myOpinionText = findViewById(ViewIds.opinion_detail_myopinion);
        this.contentImage = findViewById(ViewIds.opinion_detail_content_Image);
        this.regDateText = findViewById(ViewIds.opinion_detail_regDate);
        this.divider = findViewById(ViewIds.divider);
        this.deleteButton = findViewById(ViewIds.opinion_delete);
        // The button only opens a confirmation; nothing is deleted until OK is chosen there.
        this.deleteButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showDeleteDialog();
            }
        });
    }

    public void bindDetail() {
        String str = "";
        // The answer section is filled only when mAnswer is "1"; otherwise the layout's default
        // answer views stay as they are.
        if(detail.mAnswer.equals("1")) {
            if (detail.mAnswerContent == null) {
                // A missing answer still gets a single space, so the view is not left empty.
                answerText.setText(" ");
            }
            else {
                answerText.setText(detail.mAnswerContent);
                answerText.setTextColor(Color.parseColor("#000000"));
            }
            divider.setVisibility(View.VISIBLE);
            answerText.setGravity(Gravity.LEFT);
            // Converts the answer timestamp from yyyyMMddHHmmss into a dotted date with an AM/PM
            // marker and 12-hour time.
            regDateText.setText(DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", detail.mAnswerDate, "yyyy.MM.dd a hh:mm"));
        }

        // mSubscription holds one "label: value" entry per line; labels and values go into two
        // TextViews line for line. For example, "A: x\nB: y" gives labels "A\nB\n" and values
        // "x\ny\n".
        String[] infoSplit = detail.mSubscription.split("\n");
        StringBuilder infoLabelList = new StringBuilder();
        StringBuilder infoValues = new StringBuilder();

        for (int i = 0; i < infoSplit.length; i++)
        {
            String[] form = infoSplit[i].split(": ");
            infoLabelList.append(form[0] + "\n");

            // Only the fourth line, and only when its label contains the phone-number text, gets
            // dashes; a phone label on any other line is shown as is.
            if (i == 3 && form[0].contains("전화번호"))
            {
                // Insert dashes into the phone number value
                long cnt = Arrays.stream(form).count();
                if (cnt > 1)
                {
                    str = form[1];
                    // Values over 10 characters split 3-4-rest, so "12345678901" becomes
                    // "123-4567-8901". Shorter values split 3-3-rest, so "1234567890" becomes
                    // "123-456-7890".
                    str = str.length() > 10 ? str.substring(0, 3) + "-" + str.substring(3, 7) + "-" + str.substring(7) : str.substring(0, 3) + "-" + str.substring(3, 6) + "-" +
                            str.substring(6);
                }
                // With no value after ": ", str is still "", so a blank line keeps the two columns
                // aligned.
                infoValues.append(str + "\n");
            }
            else
            {
                // Every other line shows its value, or a blank line when it has none, so the value
                // column stays aligned with the labels.
                infoValues.append((form.length > 1 ? form[1] : "") + "\n");
            }
        }
        infoLabel.setText(infoLabelList.toString());
        infoValueText.setText(infoValues.toString());

        myOpinionText.setText(detail.mContent);

        showContentImage();
    }

    /**
     * Hides the image view when the image URL is null or blank; otherwise shows the view and loads
     * the URL into it.
     */
    private void showContentImage() {
        if (StringUtil.isNullOrBlank(detail.mImage)) {
            contentImage.setVisibility(View.GONE);
            return;
        }
        contentImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance(this).loadPlainImage(contentImage, detail.mImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_com_opinion_detail);
        // Must run before loadDetail, because the request needs opinionIdx.
        readIntentInfo();

        if (detail == null) {
            ((Activity) mContext).finish();
            return;
        }

        bindViews();

        loadDetail();
    }
    private void readIntentInfo() {
        Intent intent = getIntent();
        // The launching screen must put an OpinionItem under "OPINION_DATA_INFO".
        this.info = (com.skt.lib_commonmodule.network.params.OpinionItem) intent.getSerializableExtra("OPINION_DATA_INFO");
        this.opinionIdx = StringUtil.isNullOrBlank(info.mIdx) ? "NotExist" : info.mIdx;
    }
    public void showDeleteDialog() {

        // The clicked value reported by this dialog is compared against these string resource ids
        // in onDeleteConfirmed.
        PopupDialog dialog = new TextDialog(mContext, PopupDialog.defaultStyle(), StringRes.opinion_delete, new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
        dialog.setOnButtonClickListener(new OpinionDeleteClickListener(this));
        dialog.show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Only OK sends the delete request; the dialog is dismissed for either button.
        if (which == StringRes.popup_alert_ok) {
            deleteOpinion();
        }
        dialog.dismiss();
    }

    private void deleteOpinion() {
        ((CommonBaseActivity) mContext).showLoadingDialog();
        KidzApi kidzApi = new KidzApi(mContext);
        // Deletes by the index in the loaded detail, not by opinionIdx from the intent.
        kidzApi.getIdxCount(detail.mIdx, new DeleteCallback(this));
    }

    /**
     * Static bridge for the delete confirmation dialog's click handler.
     */
    public static void dispatchDeleteDialogClick(OpinionDetailBaseActivity activity, DialogInterface dialog, int which) { activity.onDeleteConfirmed(dialog, which); }
    /**
     * Lets DetailLoadCallback store the server's detail before it calls bindDetail.
     */
    static void setDetail(OpinionDetailBaseActivity activity, InquiryItem detail) { activity.detail = detail; }
    /**
     * Used by the detail error popup's retry button to repeat the detail request.
     */
    static void retryLoadDetail(OpinionDetailBaseActivity activity) { activity.loadDetail(); }
    /**
     * Used by the delete error popup's retry button to repeat the delete request.
     */
    static void retryDeleteOpinion(OpinionDetailBaseActivity activity) { activity.deleteOpinion(); }
}
