/*
 * Shows a location error message with a single OK button and no close button. Part of the message
 * becomes a tappable FAQ link. The constructor passes an empty message to TextDialog, and
 * setupMessage then writes a styled message straight into the content TextView. The passive flag
 * picks a shorter guide text. Tapping the link opens the FAQ screen with a fixed category and
 * dismisses the dialog. The OK button goes through DismissClickListener back to the static
 * onDismissClicked.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import app.dialog.TextDialog;

public class LocationErrorDialog extends TextDialog
{

    /**
     * Held here for resource lookups and for starting the FAQ activity from the link span.
     */
    private android.content.Context context;

    /**
     * Field initializers run before the constructor body, so this span already exists when
     * setupMessage attaches it.
     */
    private ClickableSpan faqLinkSpan = new ClickableSpan()
    { // FAQ link
        @Override
        public void onClick(View view)
        {
            // Opens the FAQ screen with a fixed category extra, then closes this dialog.
            Intent faqIntent = new Intent(context, FaqActivity.class);
            faqIntent.putExtra("category", "P002");
            context.startActivity(faqIntent);
            dismiss();
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setColor(context.getColor(R.color.color_zem_purple));
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.noto_sans_bold);
            ds.setTypeface(typeface);
            ds.setUnderlineText(true);
        }
    };

    public LocationErrorDialog(Context context, boolean usePassiveStatus)
    {
        // The empty message is a placeholder, because setupMessage replaces the content view's
        // text with a styled message.
        super(context, R.string.location_dialog_title, "", new int[]{R.string.popup_alert_ok});

        this.context = context;

        setupMessage(usePassiveStatus);
    }

    /**
     * when OK button is clicked, dismiss popup dialog.
     */
    public static void onDismissClicked(android.content.DialogInterface dialog, int which)
    {
        dismissDialog(dialog, which);
    }

    private void setupMessage(boolean usePassiveStatus)
    {
        setCloseButtonVisible(false);

        String message = context.getResources().getString(R.string.location_error_guide_area)
                + context.getResources().getString(R.string.location_error_guide_end);
        // The passive flag replaces only the leading guide text; both versions end with the same
        // closing string.
        if (usePassiveStatus)
        {
            message = context.getResources().getString(R.string.location_error_guide_area_mini)
                    + context.getResources().getString(R.string.location_error_guide_end);
        }
        TextView messageText = getDialogView().findViewById(R.id.kidz_common_dialog_texttype_content);
        String kuLink = context.getResources().getString(R.string.locattion_error_faq);
        // Finds where the FAQ link text first appears in the assembled message.
        int start = message.indexOf(kuLink);

        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(message);
        // The link covers three characters starting at the first occurrence of the FAQ text.
        sp.setSpan(faqLinkSpan, start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(sp);
        // LinkMovementMethod is needed for the TextView to pass taps to the ClickableSpan.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        setOnButtonClickListener(new DismissClickListener());
    }

    @Override
    public void onBackPressed()
    {
        // do nothing for no back key
    }

    /**
     * Dismisses whatever dialog sent the click and ignores which button it was, so
     * onDismissClicked needs no reference to a particular dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
