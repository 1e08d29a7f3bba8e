/*
 * Passes each coin text change from GiftZemconHelper to GiftEditActivity.onCoinInputChanged for
 * the held activity, which then re-checks the edit buttons.
 */
package app.gift.detail;

import app.gift.ui.GiftZemconHelper;

public final class CoinInputListener implements GiftZemconHelper.ZemconValueListener {

    public final GiftEditActivity owner;

    public CoinInputListener(GiftEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(String text) {
        GiftEditActivity.onCoinInputChanged(this.owner, text);
    }
}
