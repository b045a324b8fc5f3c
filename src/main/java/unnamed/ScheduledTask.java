/*
 * Base class for named tasks placed in a Scheduler queue. The name must be non-null, sortKey
 * starts at -1, and subclasses supply getPriority.
 */
package unnamed;

public abstract class ScheduledTask {
    public Scheduler queue;

    public long sortKey;

    public final boolean repeating;

    public final String name;

    @Override
    public final String toString() {
        return name;
    }

    public abstract long getPriority();

    public ScheduledTask(String name, boolean repeating) {
        name.getClass();
        this.name = name;
        this.repeating = repeating;
        this.sortKey = -1L;
    }
}
