package fensaren;

import androidx.fragment.app.r_2;

import fi.Function1;

/**
 * The flag is fixed at construction; the argument must be an r_2 or the cast throws.
 */
public final class PhotoFragmentInvoker implements Function1 {
   public final boolean flag;
   public final FensaRenFragment fragment;

   public PhotoFragmentInvoker(boolean flag, FensaRenFragment fragment) {
      this.flag = flag;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      return FensaRenFragment.handleFragment(this.flag, this.fragment, (r_2)value);
   }
}
