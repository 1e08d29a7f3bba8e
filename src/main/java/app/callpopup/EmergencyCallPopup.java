/*
 * Shows a popup that offers to dial an emergency number and cannot be cancelled by the back key.
 * The constructor reuses the child-call title with Cancel and OK labels. setupViews registers an
 * EmergencyCallClickListener, which routes clicks through handleClick to dialEmergencyNumber. That
 * method opens the dialer for 112 when the second button is pressed and dismisses the popup for
 * either button.
 */
package app.callpopup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.R;

public class EmergencyCallPopup extends PopupDialog{

    private final Activity activity;

    public EmergencyCallPopup(Activity activity) {
        super(activity, activity.getString(R.string.pcl_popup_child_call_title),
                new String[]{activity.getString(R.string.popup_alert_cancel), activity.getString(R.string.popup_alert_ok)});

        this.activity = activity;

        setupViews();
    }


    public static void handleClick(EmergencyCallPopup popup, DialogInterface dialog, int position){
        popup.dialEmergencyNumber(dialog, position);
    }

    /*
     * Dial the number of the Emergency service.
     */
    private void dialEmergencyNumber(DialogInterface dialog, int position) {

        // index 1 is the OK button
        if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:112"));
            activity.startActivity(intent);
        }
        dismiss();
    }



    public void setupViews() {

        setPopupType(PopupType.PclEmgCallType);

        // With cancelable off, back or an outside touch won't close the popup, so it only closes
        // through a button.
        setCancelable(Boolean.FALSE);

        // Set the click listener for the buttons.
        setOnButtonClickListener(new EmergencyCallClickListener(this));
    }

}
