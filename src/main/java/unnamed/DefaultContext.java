package unnamed;

/**
 * The empty creation extras: a map of no entries that owners without their own extras hand out.
 */
public final class DefaultContext extends ValueStack {
    public static final DefaultContext defaults = new DefaultContext();

    private DefaultContext() {
        super(3);
    }
}
