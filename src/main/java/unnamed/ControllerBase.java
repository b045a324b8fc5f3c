package unnamed;

/** Builds a message from a shared one: the first change works on a copy. */
public abstract class ControllerBase {
    public ControllerHolder instance;
    public boolean shared = true;

    public ControllerBase(ControllerHolder holder) {
        this.instance = holder;
    }

    public final void copyOnWrite() {
        if (this.shared) {
            this.instance = this.instance.copy();
            this.shared = false;
        }
    }
}
