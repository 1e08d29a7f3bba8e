/*
 * Turns a one-argument function call into PhotoWholeFragment.handleZoneMode for the held fragment,
 * casting the argument to ZoneMode; any other argument type throws.
 */
package fensaren;

import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode;

import kotlin.jvm.functions.Function1;

public final class PhotoItemInvoker implements Function1 {
   public final PhotoWholeFragment fragment;

   public PhotoItemInvoker(PhotoWholeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      return PhotoWholeFragment.handleZoneMode(this.fragment, (ZoneMode)value);
   }
}
