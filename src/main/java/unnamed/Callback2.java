package unnamed;

/** Told the result of a credential request. */
public interface Callback2 {
    void accept(Object result);
}
