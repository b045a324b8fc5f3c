/*
 * Contract for a task that can be cancelled, polled for completion and given listeners.
 */
package unnamed;

public interface CancellableTask2 {
    void addListener(TaggedDelegate listener);

    boolean isDone();

    void cancel();
}
