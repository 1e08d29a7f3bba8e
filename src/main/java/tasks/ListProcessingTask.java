/*
 * Runnable that hands the captured list and ItemProcessor to the static ItemProcessor.processItems
 * on whichever thread runs it.
 */
package tasks;

import java.util.List;

public final class ListProcessingTask implements Runnable {
    public final List items;

    public final ItemProcessor owner;

    public ListProcessingTask(List items, ItemProcessor owner) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ItemProcessor.processItems(this.items, this.owner);
    }
}
