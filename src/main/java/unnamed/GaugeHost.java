package unnamed;

/** A live gauge page whose layout menu runs as an action mode; actionMode is that mode while it runs. */
public abstract class GaugeHost extends PresenterFragment implements LifecycleListener {
    public Animator2 actionMode;
}
