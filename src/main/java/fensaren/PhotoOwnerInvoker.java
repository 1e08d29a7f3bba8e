/*
 * Turns a no-argument function call into FensaRenFragment.provideOwner for the held fragment and
 * returns its result.
 */
package fensaren;

import kotlin.jvm.functions.Function0;

public final class PhotoOwnerInvoker implements Function0 {
   public final FensaRenFragment fragment;

   public PhotoOwnerInvoker(FensaRenFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return FensaRenFragment.provideOwner(this.fragment);
   }
}
