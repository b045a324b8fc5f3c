/*
 * Runnable paired with an int priority and ordered by ascending priority, so lower values sort
 * first.
 */
package unnamed;

public final class PrioritizedTask implements Comparable {
    public final Runnable task;
    public final int priority;

    public PrioritizedTask(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final int compareTo(Object obj) {
        // Comparing against any other type throws ClassCastException.
        PrioritizedTask other = (PrioritizedTask) obj;
        return Integer.compare(this.priority, other.priority);
    }
}
