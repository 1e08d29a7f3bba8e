/*
 * Handles a tap on a child's profile image on the home profile card: a guest gets the login popup,
 * a member with no related child is sent to the add-phone screen, and a member with children gets
 * a child list popup whose pick is stored as the current child in PrefManager through
 * ChildPickCallback.
 */
package app.homecard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;

import child.select.ui.ChildListPopup;
import util2.ActivityStack;
import util2.MemberManager;
import util2.PrefManager;

/**
 * Built by ParentProfileHolder with itself and the card layout as anchor; one instance is shared
 * by the card's dummy image and every pager page image.
 */
class ChildCardClickListener extends OnSingleClickListener {
    final ParentProfileHolder holder;
    final View anchor;

    ChildCardClickListener(ParentProfileHolder holder, View anchor) {
        super();
        this.holder = holder;
        this.anchor = anchor;
    }

    /**
     * Entry point for the popup callback; it only stores the pick, and unlike a pager swipe in
     * ParentProfileHolder it posts no events and does not redraw the card.
     */
    public static void selectChild(View view, ChildProfile childInfo) {
        saveChild(view, childInfo);
    }

    private static void saveChild(View view, ChildProfile childInfo) {
        PrefManager prefManager = PrefManager.getInstance(view.getContext());
        prefManager.setCurrentChildInfo(childInfo);
    }

    @Override
    public void onSingleClick(final View view) {

        if(MemberManager.getInstance(this.holder.itemView.getContext()).isGuest()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            ParentsBaseActivity.showLoginPopup(activity);
        } else {
            if (!this.holder.hasChildren()) {
                Intent intent = new Intent(this.holder.itemView.getContext(), ChildAddPhoneActivity.class);
                this.holder.itemView.getContext().startActivity(intent);

            } else {
                // The popup is built from the anchor's context, while the chosen profile is later
                // saved through the tapped view's context.
                ChildListPopup popup2 = new ChildListPopup(this.anchor.getContext(), null);
                popup2.setSelectListener(new ChildPickCallback(view));
                popup2.show();
            }
        }

    }
}
