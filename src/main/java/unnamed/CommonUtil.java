package unnamed;

/**
 * Shared helpers, and a mapping function: kind 21 names an object by its simple class name, any
 * other kind (DEFAULT among them) hands the object back unchanged.
 */
public final class CommonUtil implements Transformer {
    public static final CommonUtil DEFAULT = new CommonUtil(0);
    public static final String sharedText = "";

    public final int kind;

    public CommonUtil(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        return kind == 21 ? object.getClass().getSimpleName() : object;
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void raiseArgument(StringBuilder message, String label) {
        throw new IllegalArgumentException(message.append(label).toString());
    }

    public static void raiseIndexed(String label, String message, int index) {
        throw new IllegalArgumentException(message + index + label);
    }

    /** The ordinal of an int-coded enum value: 1 gives 0. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
