/*
 * Kotlin Function1 adapter that casts its argument to InstalledAppCardHolder.AppItem. It forwards
 * that item with the owning holder to handleReviewClick and returns that call's result.
 */
package app.homecard;

import kotlin.jvm.functions.Function1;

public final class ViewMapper implements Function1 {
    public final InstalledAppCardHolder owner;

    public ViewMapper(InstalledAppCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        return InstalledAppCardHolder.handleReviewClick(owner, (InstalledAppCardHolder.AppItem) obj);
    }
}
