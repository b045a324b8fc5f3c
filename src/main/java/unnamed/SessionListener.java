/*
 * Receives item updates and session results, and exposes start, stop, state and release calls.
 */
package unnamed;

import java.util.List;

public interface SessionListener {
    void onItemsUpdated(List<?> items);
    void onResult(RaceSession session, List<?> items);
    
    boolean isActive();
    void start();
    void stop();
    int getState();
    void release();
}
