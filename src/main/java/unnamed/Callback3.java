package unnamed;

/** Told the result of a credential request. */
public interface Callback3 {
    void accept(Object result);
}
