package unnamed;

/** Something registered that can be taken back. */
public interface Cancellable {
    void cancel();
}
