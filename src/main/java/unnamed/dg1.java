package unnamed;

/** Hears a view animation start (onDisable), be cancelled (onEnable) and end (advance); nothing by default. */
public abstract class dg1 {
    public void onDisable() {
    }

    public void onEnable() {
    }

    public void advance() {
    }
}
