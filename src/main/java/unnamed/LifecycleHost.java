package unnamed;

/** A lifecycle owner whose observers may be called by reflection (ObserverRegistry). */
public interface LifecycleHost extends LifecycleSource {
}
