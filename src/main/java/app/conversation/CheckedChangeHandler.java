/*
 * Turns a compound button's checked-state change into a static call on EmoticonEditViewHolder. The
 * call carries the callback and emoticon item captured when this listener was created.
 */
package app.conversation;

import android.widget.CompoundButton;

import app.emoticon2.CustomEmoticonItem;
import kotlin.jvm.functions.Function2;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

  public final Function2 callback;
  public final CustomEmoticonItem item;

  public CheckedChangeHandler(final Function2 callback, final CustomEmoticonItem customEmoticonItem) { this.callback = callback; item = customEmoticonItem; }

  @Override
  public final void onCheckedChanged(final CompoundButton view, final boolean z) {
    // Passes the stored callback and item, plus the toggled view and its new state, straight
    // through; no handling happens here.
    EmoticonEditViewHolder.onCheckedChanged(callback, item, view, z);
  }
}
