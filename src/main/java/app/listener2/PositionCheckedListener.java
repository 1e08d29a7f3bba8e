/*
 * Adapts CompoundButton check changes to a callback that also receives a fixed position. One
 * CheckedCallback can then serve many rows, with one listener created per position, and each
 * change is forwarded unchanged.
 */
package app.listener2;

import android.widget.CompoundButton;

public final class PositionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedCallback {
        void onItemChecked(final int position, final CompoundButton view, final boolean isChecked);
    }

    final CheckedCallback handler;
    final int position;

    public PositionCheckedListener(final CheckedCallback handler, final int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        this.handler.onItemChecked(this.position, buttonView, isChecked);
    }

}
