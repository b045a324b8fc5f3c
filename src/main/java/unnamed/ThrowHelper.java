/*
 * Collects static helpers that each build a message and throw, plus a small object implementing
 * several interfaces whose behaviour is picked by the int kind it was built with. Every helper has
 * a void signature but never returns normally, and each message is built by appending the
 * arguments to a prefix, so a null argument appears as null. apply, invoke and get switch on kind
 * with one case and a default each, while apply2 has only a default.
 */
package unnamed;

import android.view.View;

import java.io.FileNotFoundException;
import java.util.TreeMap;

public final class ThrowHelper implements Transformer, ValueSource, Visitor, Marker, WindowInsetsListener, Function2, ValueMapper {
    /**
     * Kinds 25 to 29 match none of the cases below, so these shared instances always take the
     * default branches.
     */
    public static final ThrowHelper KIND_25 = new ThrowHelper(25);
    public static final ThrowHelper KIND_26 = new ThrowHelper(26);
    public static final ThrowHelper KIND_27 = new ThrowHelper(27);
    public static final ThrowHelper KIND_28 = new ThrowHelper(28);
    public static final ThrowHelper KIND_29 = new ThrowHelper(29);
    public final int kind;

    public ThrowHelper(int kind) {
        this.kind = kind;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void failArgument() {
        throw new IllegalArgumentException();
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failState() {
        throw new IllegalStateException();
    }

    public static void failWithCause(Object a, Object b, Object c, Throwable cause) {
        // String concatenation turns null arguments into the text null; the cause is attached to
        // the exception.
        String msg = "" + a + b + c;
        throw new IllegalStateException(msg, cause);
    }

    public static void failWithMessage(Object a, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(a).toString());
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    public static void failWithIndex(String str, int i) {
        throw new IllegalStateException(new StringBuilder(str).append(i).toString());
    }

    public static void failWithArguments(String prefix, Object a, Object b) {
        String msg = new StringBuilder(prefix).append(a).append(b).toString();
        throw new IllegalArgumentException(msg);
    }

    /**
     * The ParseFailure is thrown and caught here only so rethrowUnchecked can release it without a
     * throws clause; the caller receives the ParseFailure itself.
     */
    public static void failWithWrapped(String prefix, Object a, Object b, JsonParser cause) {
        String msg = new StringBuilder(prefix).append(a).append(b).toString();
        try {
            throw new ParseFailure(cause, msg, 1);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static void failWithValues(String prefix, Object a, Object b, Object c) {
        String msg = new StringBuilder(prefix).append(a).append(b).append(c).toString();
        throw new IllegalStateException(msg);
    }

    public static void wrapInRuntime(String msg, Throwable cause) {
        throw new RuntimeException(msg, cause);
    }

    public static void appendAndFail(StringBuilder builder, Object a) {
        String msg = builder.append(a).toString();
        throw new IllegalStateException(msg);
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwFileNotFound(Object a, String str) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(str).append(a).toString());
    }

    public static void failWithDetails(String prefix, Object a, Object b) {
        String msg = new StringBuilder(prefix).append(a).append(b).toString();
        throw new IllegalStateException(msg);
    }

    public static void throwRuntime(Object a, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(a).toString());
    }

    /**
     * Dereferences the entry's value, so a null value throws NullPointerException and anything
     * else does nothing.
     */
    @Override
    public void accept(Object obj) {
        ((Entry) obj).value.getClass();
    }

    @Override
    public Object apply(Object obj) {
        // Kind 0 returns the segment's duration; every other kind returns the argument after a
        // cast to TrackGroups, which throws ClassCastException for any other type.
        switch (this.kind) {
            case 0:
                return ((Segment) obj).durationUs;
            default:
                TrackGroups groups = (TrackGroups) obj;
                return groups;
        }
    }

    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // True only for two fixed four-value patterns in the second to fifth arguments; the fifth
        // may differ when the first is 2.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override
    public SavedStateData onApplyWindowInsets(View view, SavedStateData windowInsets) {
        // Only the bottom inset is applied, as bottom padding; the other three paddings are kept
        // and the insets are returned unchanged.
        InsetsCompat t = windowInsets.impl.getInsets(135);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), t.bottom);
        return windowInsets;
    }

    @Override
    public void invoke(Object obj) {
        // Kind 6 resets the object; any other kind binds it as an item view holder.
        switch (this.kind) {
            case 6:
                ((Resettable) obj).reset();
                break;
            default:
                ((ItemViewHolder) obj).bind();
                break;
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 7:
                try {
                    // Kind 7 loads the class by name, and any failure, such as a missing class,
                    // surfaces as IllegalStateException.
                    Class<?> clazz = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    return clazz;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public Object apply2(Object obj) {
        switch (this.kind) {
            default:
                // The cast rejects anything but a TreeMap; every map gets TRUE.
                TreeMap treeMap = (TreeMap) obj;
                return Boolean.TRUE;
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure removes the cast, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(t).
        throw (T) thrown;
    }
}
