/*
 * Forwards edit-button clicks, together with the owning card, to EditMenuCard.onEditClick.
 */
package app.homecard;

import android.view.View;

public final class EditMenuClickListener implements View.OnClickListener {
    public final EditMenuCard owner;

    public EditMenuClickListener(EditMenuCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EditMenuCard.onEditClick(owner, view);
    }
}
