package unnamed;

/** A step run once the activity's context is available, before its onCreate body. */
public interface Transformer2 {
    void run();
}
