/*
 * Stateless listener that hands every error-dialog button click to LocationCard.onRetryClick.
 */
package app.homecard;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class NetworkRetryClickListener implements PopupDialog.DialogClickListener {
    public NetworkRetryClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        LocationCard.onRetryClick(dialogInterface, type);
    }
}
