package unnamed;

/** Checks a reported purchase. No key is held here, so no purchase is ever found genuine. */
public final class Validator {
    public PurchaseEvent validate(PurchaseEvent event) {
        event.valid = false;
        return event;
    }
}
