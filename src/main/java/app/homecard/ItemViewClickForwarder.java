/*
 * Kotlin Function1 adapter that casts its argument to View. It forwards that view with the owning
 * item view holder to ItemViewHolder.onItemClickForwarder and returns that call's result.
 */
package app.homecard;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemViewClickForwarder implements Function1 {
    public final InstalledAppCardHolder.ItemAdapter.ItemViewHolder owner;

    public ItemViewClickForwarder(InstalledAppCardHolder.ItemAdapter.ItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        return InstalledAppCardHolder.ItemAdapter.ItemViewHolder.onItemClickForwarder(owner, (View) obj);
    }
}
