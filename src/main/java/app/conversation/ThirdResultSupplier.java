package app.conversation;

import app.emoticon2.EmoticonItem;
import fi.a_2;
import app.listener.ActionListener;

/**
 * Defers EmoticonGridViewHolder.invokeEmoticonListener, using the listener and item captured at
 * construction.
 */
public final class ThirdResultSupplier implements a_2 {

  public final ActionListener sourceB;
  public final EmoticonItem keyC;

  public ThirdResultSupplier(final ActionListener as, final EmoticonItem emoticonItem) { sourceB = as; keyC = emoticonItem; }

  @Override
  public final Object invoke() {
    return EmoticonGridViewHolder.invokeEmoticonListener(sourceB, keyC);
  }
}
