/*
 * Shows a popup that the back key cannot cancel, with a child's name, formatted phone number,
 * message and profile image, and offers to dial that number. The constructor passes the title and
 * the Cancel and OK labels to PopupDialog. setupViews then fills the content and registers a
 * ChildCallClickListener, which routes clicks through handleClick to dialChildNumber. The second
 * button opens the dialer with the child's number, and either button dismisses the popup.
 */
package app.callpopup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.ImageLoader;
import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.R;

public class ChildCallPopup extends PopupDialog{

    private ChildProfile childInfo;
    private final Activity activity;

    public ChildCallPopup(Activity activity, ChildProfile childInfo) {
        super(activity, activity.getString(R.string.pcl_popup_child_call_title),
                new String[]{activity.getString(R.string.popup_alert_cancel), activity.getString(R.string.popup_alert_ok)});

        this.activity = activity;
        this.childInfo = childInfo;

        // setupViews reads activity and childInfo, so both must be assigned before this call.
        setupViews();
    }


    public static void handleClick(ChildCallPopup popup, DialogInterface dialog, int position){
        popup.dialChildNumber(dialog, position);
    }

    /*
     * Dial the number of the child.
     */
    private void dialChildNumber(DialogInterface dialog, int position) {

        // index 1 is the OK button
        if (position == 1) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + childInfo.mMdn));
            activity.startActivity(intent);
        }
        dismiss();
    }



    public void setupViews() {

        setPopupType(PopupType.PclChildCallType);
        View contentView = getContentView();

        setCancelable(Boolean.FALSE);

        // Splits mMdn into the first three characters, the middle and the last four, so
        // "01012345678" becomes "010-1234-5678". A number shorter than seven characters makes
        // substring throw StringIndexOutOfBoundsException.
        String phNum1 = childInfo.mMdn.substring(0, 3);
        String phNum2 = childInfo.mMdn.substring(3, childInfo.mMdn.length() - 4);
        String phNum3 = childInfo.mMdn.substring(childInfo.mMdn.length() - 4);
        String phoneNumber = phNum1 + "-" + phNum2 + "-" + phNum3;

        ((TextView)contentView.findViewById(R.id.tv_child_name)).setText(childInfo.mChildName);
        ((TextView)contentView.findViewById(R.id.tv_child_number)).setText(phoneNumber);

        String msg = activity.getString(R.string.pcl_popup_child_call_msg, childInfo.mChildName);
        ((TextView)contentView.findViewById(R.id.tv_sub_msg)).setText(msg);

        ImageView ivProfile = ((ImageView)contentView.findViewById(R.id.iv_child_profile));
        ImageLoader imgLoader = ImageLoader.getInstance(activity);
        imgLoader.loadImage(childInfo.mImage, ivProfile, R.drawable.pc_img_profile_def_c);

        // Set the click listener for the buttons.
        setOnButtonClickListener(new ChildCallClickListener(this));
    }

}
