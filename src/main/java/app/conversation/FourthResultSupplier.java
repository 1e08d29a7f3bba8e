/*
 * Deferred call holding an emoticon item, a grid view holder and an ActionListener. On invoke it
 * passes all three to EmoticonGridViewHolder.handleAddItem and returns that method's result.
 */
package app.conversation;

import app.emoticon2.EmoticonItem;
import kotlin.jvm.functions.Function0;
import app.listener.ActionListener;

public final class FourthResultSupplier implements Function0 {

  public final EmoticonItem keyD;
  public final EmoticonGridViewHolder owner;
  public final ActionListener sourceC;

  public FourthResultSupplier(final EmoticonItem emoticonItem, final EmoticonGridViewHolder emoticonGridViewHolder, final ActionListener as) { keyD = emoticonItem; owner = emoticonGridViewHolder; sourceC = as; }

  @Override
  public final Object invoke() {
    return EmoticonGridViewHolder.handleAddItem(keyD, owner, sourceC);
  }
}
