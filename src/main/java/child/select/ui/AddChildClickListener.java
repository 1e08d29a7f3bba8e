/*
 * Click listener for the add-child footer button. It passes the popup and the context captured in
 * setupList to ChildListPopup.onAddChildClick.
 */
package child.select.ui;

import android.content.Context;
import android.view.View;

public final class AddChildClickListener implements View.OnClickListener {
    public final ChildListPopup owner;
    public final Context context;

    public AddChildClickListener(ChildListPopup owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ChildListPopup.onAddChildClick(owner, context, view);
    }
}
