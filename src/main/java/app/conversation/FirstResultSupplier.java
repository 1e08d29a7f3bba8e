/*
 * Deferred call that passes its stored ActionListener and emoticon item to
 * EmoticonGridViewHolder.invokeEnteredListener and returns that method's result unchanged.
 */
package app.conversation;

import app.emoticon2.EmoticonItem;
import kotlin.jvm.functions.Function0;
import app.listener.ActionListener;

public final class FirstResultSupplier implements Function0 {

  public final ActionListener sourceA;
  public final EmoticonItem keyA;

  public FirstResultSupplier(final ActionListener as, final EmoticonItem emoticonItem) { sourceA = as; keyA = emoticonItem; }

  @Override
  public final Object invoke() {
    return EmoticonGridViewHolder.invokeEnteredListener(sourceA, keyA);
  }
}
