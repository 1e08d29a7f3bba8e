/*
 * Shows a location error popup with two dial buttons, a close button and a guide message that
 * contains a tappable FAQ link. The constructor stores the passive flag and then calls
 * setupContent. setupContent sets the dialog type, wires the dial buttons, and builds the message
 * from three strings. The passive flag swaps the middle string. The FAQ text becomes a purple,
 * bold, underlined span. Each action that leaves the dialog, whether dialing, opening the FAQ or
 * pressing a dialog button, also dismisses it.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import app.dialog.PopupDialog;

public class PclErrorDialog extends PopupDialog
{
    /**
     * Must be assigned before setupContent runs, because that method reads it to choose the guide
     * text.
     */
    private boolean usePassiveStatus = false;

    public PclErrorDialog(Activity activity, boolean passive)
    {
        // No standard button labels are passed; this dialog's actions come from its own dial
        // buttons, its close button and the FAQ link.
        super(activity, activity.getString(R.string.pcl_hps_error_title), new String[0]);

        usePassiveStatus = passive;

        setupContent();
    }

    /**
     * Created by the field initializer before the constructor body runs, so setupContent can
     * attach it.
     */
    private ClickableSpan faqLinkSpan = new ClickableSpan()
    { // FAQ link
        @Override
        public void onClick(View widget)
        { // FAQ link clicked
            // Opens the FAQ screen with a fixed category extra and closes the popup.
            Intent faqIntent = new Intent(mContext, FaqActivity.class);
            faqIntent.putExtra("category", "P002");
            mContext.startActivity(faqIntent);
            dismiss();
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setColor(mContext.getColor(R.color.color_zem_purple));
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.noto_sans_bold);
            ds.setTypeface(typeface);
            ds.setUnderlineText(true);
        }
    };

    /**
     * Static bridge for PclErrorClickListener; it closes the given dialog itself, not the
     * DialogInterface passed with the click.
     */
    public static void handleDismissClick(PclErrorDialog pclDialog, DialogInterface dialogInterface, int which) {
        pclDialog.dismissDialog(dialogInterface, which);
    }

    /**
     * Both arguments are ignored; the dialog always dismisses itself.
     */
    private void dismissDialog(DialogInterface dialogInterface, int which) //pclDialog dismiss
    {
       dismiss();
    }

    /**
     * Public, so calling it again sets the listeners and the message again; it depends on
     * usePassiveStatus being set first.
     */
    public void setupContent()
    {
        setDialogType(PopupDialog.DialogType.PclHpsErrorType);

        View dialogView = getDialogView();

        setCloseButtonVisible(true);
        View call = dialogView.findViewById(R.id.btn_call);
        call.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call by itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:1500-0000"));
                mContext.startActivity(intent);
                dismiss();
            }
        });

        View callSkt = dialogView.findViewById(R.id.btn_call_skt);
        callSkt.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:1500-0001"));
                mContext.startActivity(intent);
                dismiss();
            }
        });

        // The message is assembled as head, guide, tail; only the guide part differs in passive
        // mode.
        String errorMessage = mContext.getResources().getString(R.string.pcl_hps_error_message)
                + mContext.getResources().getString(R.string.location_error_guide_area)
                + mContext.getResources().getString(R.string.pcl_hps_error_message_end);

        if (usePassiveStatus)
        {
            errorMessage = mContext.getResources().getString(R.string.pcl_hps_error_message)
                    + mContext.getResources().getString(R.string.location_error_guide_area_mini)
                    + mContext.getResources().getString(R.string.pcl_hps_error_message_end);
        }
        TextView guide = dialogView.findViewById(R.id.tv_guide);
        String linkText = mContext.getResources().getString(R.string.locattion_error_faq);
        // The link covers three characters starting at the first occurrence of the FAQ text in the
        // message.
        int start = errorMessage.indexOf(linkText);

        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(errorMessage);
        sp.setSpan(faqLinkSpan, start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        guide.setText(sp);
        guide.setMovementMethod(LinkMovementMethod.getInstance());

        // A new listener bound to this dialog handles the standard button clicks.
        setOnButtonClickListener(new PclErrorClickListener(this));
    }
}
