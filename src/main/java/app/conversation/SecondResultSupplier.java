/*
 * Deferred call that passes its grid view holder and emoticon item to
 * EmoticonGridViewHolder.applyItemAction and returns that method's result unchanged.
 */
package app.conversation;

import app.emoticon2.EmoticonItem;
import kotlin.jvm.functions.Function0;

public final class SecondResultSupplier implements Function0 {

  public final EmoticonItem keyB;
  public final EmoticonGridViewHolder owner;

  public SecondResultSupplier(final EmoticonGridViewHolder emoticonGridViewHolder, final EmoticonItem emoticonItem) { owner = emoticonGridViewHolder; keyB = emoticonItem; }

  @Override
  public final Object invoke() {
    return EmoticonGridViewHolder.applyItemAction(owner, keyB);
  }
}
