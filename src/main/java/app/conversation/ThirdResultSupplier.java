/*
 * Deferred call that passes its ActionListener and emoticon item to
 * EmoticonGridViewHolder.invokeEmoticonListener and returns the result unchanged.
 */
package app.conversation;

import app.emoticon2.EmoticonItem;
import kotlin.jvm.functions.Function0;
import app.listener.ActionListener;

public final class ThirdResultSupplier implements Function0 {

  public final ActionListener sourceB;
  public final EmoticonItem keyC;

  public ThirdResultSupplier(final ActionListener as, final EmoticonItem emoticonItem) { sourceB = as; keyC = emoticonItem; }

  @Override
  public final Object invoke() {
    return EmoticonGridViewHolder.invokeEmoticonListener(sourceB, keyC);
  }
}
