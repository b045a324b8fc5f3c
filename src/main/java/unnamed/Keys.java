package unnamed;

/**
 * Keys of saved fields: the field number in base 36.
 */
public final class Keys {
    private Keys() {
    }

    public static String fieldKey(int field) {
        return Integer.toString(field, 36);
    }
}
