/*
 * Each mutator first calls the inherited copyOnWrite, then applies its change to this.instance,
 * cast to ControllerImpl, through a static helper.
 */
package unnamed;

public final class ControllerWrapper extends ControllerBase {

    public final void setEnabled(boolean enabled) {
        copyOnWrite();
        ControllerImpl.applyEnabled((ControllerImpl) this.instance, enabled);
    }

    public final void reset() {
        copyOnWrite();
        ControllerImpl.applyReset((ControllerImpl) this.instance);
    }

    public ControllerWrapper(ControllerHolder holder) {
        super(holder);
    }
}
