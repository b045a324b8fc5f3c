/*
 * Holds one flag. copy gives ControllerBase.copyOnWrite a separate instance, so changes made
 * through a builder leave the shared message untouched.
 */
package unnamed;

/** The controller settings message: whether the controller is enabled. */
public final class ControllerImpl extends ControllerHolder {
    public boolean enabled;

    public static void applyEnabled(ControllerImpl message, boolean enabled) {
        message.enabled = enabled;
    }

    public static void applyReset(ControllerImpl message) {
        // Has the same effect as applyEnabled(message, false).
        message.enabled = false;
    }

    @Override
    public ControllerHolder copy() {
        ControllerImpl copy = new ControllerImpl();
        copy.enabled = this.enabled;
        return copy;
    }
}
