package unnamed;

import java.util.Objects;

/** Argument checks. */
public final class l01 {

    private l01() {
    }

    /** Requires a non-null argument. */
    public static void k(Object value) {
        Objects.requireNonNull(value);
    }
}
