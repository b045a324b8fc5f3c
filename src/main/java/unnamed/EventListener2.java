package unnamed;

/** Hears the events a dispatcher merged by key. */
public interface EventListener2 {
    void onEvent(int key, int value, int extra);
}
