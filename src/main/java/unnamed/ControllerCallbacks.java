/*
 * Contract for a controller that takes a callback, mode and handler, and maps keys to selection
 * indices.
 */
package unnamed;

import java.util.Set;

public interface ControllerCallbacks {
    void setCallback(SessionFilter callback);
    void setMode(int mode);
    TaggedHolder getState();
    void setHandler(BinaryRecordBuffer handler);
    int findIndex(String key);
    void updateSelection(int index, Set keys);
}
