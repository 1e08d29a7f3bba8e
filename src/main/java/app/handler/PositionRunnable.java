/*
 * Runnable that calls HabitCategoryTaskFragment.runForPosition with the fragment and position
 * captured at construction, so the work can be posted and run later.
 */
package app.handler;

public final class PositionRunnable implements Runnable {
    public final HabitCategoryTaskFragment host;
    public final int position;

    public PositionRunnable(HabitCategoryTaskFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        HabitCategoryTaskFragment.runForPosition(host, position);
    }
}
