package unnamed;

/** A purchase the store reported; valid only once a Validator has found it genuine. */
public final class PurchaseEvent {
    public boolean valid;

    public boolean isValid() {
        return valid;
    }
}
