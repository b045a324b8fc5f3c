/*
 * Declares a settings listener that also exposes a release() call.
 */
package unnamed;

public interface Releasable extends SettingsListener {

    void release();

}
