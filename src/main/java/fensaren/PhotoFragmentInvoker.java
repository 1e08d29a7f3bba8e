package fensaren;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

/**
 * The flag is fixed at construction; the argument must be an FragmentActivity or the cast throws.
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
      return FensaRenFragment.handleFragment(this.flag, this.fragment, (FragmentActivity)value);
   }
}
