package unnamed;

/** The default timeout of a Play services task, in milliseconds. */
public final class DefaultTimeouts {
    public static final int value = 30000;
}
