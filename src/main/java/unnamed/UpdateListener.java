/*
 * Callback interface with a single no-argument notification, onUpdate.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate();
}
