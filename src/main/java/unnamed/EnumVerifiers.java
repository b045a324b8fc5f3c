package unnamed;

/**
 * Tells which numbers an enum field of a {@link LiteMessage} may hold. STATUS holds a value less
 * one, so any value from 1 up gives a number from 0 up; ROUTE holds a {@link BillingBroadcastAction}.
 */
public final class EnumVerifiers {
    public static final EnumVerifiers STATUS = new EnumVerifiers(0);
    public static final EnumVerifiers ROUTE = new EnumVerifiers(1);

    public final int kind;

    public EnumVerifiers(int kind) {
        this.kind = kind;
    }

    public boolean isInRange(int number) {
        if (kind == 0) {
            return number >= 0;
        }
        for (BillingBroadcastAction action : BillingBroadcastAction.values()) {
            if (action.value == number) {
                return true;
            }
        }
        return false;
    }
}
