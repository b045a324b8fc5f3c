/*
 * Immutable four-sided inset value with a shared EMPTY instance and conversion from and to
 * platform Insets. The of factories return EMPTY for all-zero sides instead of allocating;
 * equality still compares fields, so a directly constructed zero instance equals EMPTY.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0 ? EMPTY : new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat of(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatformInsets() {
        // Builds the platform object through InsetsFactory, keeping the left, top, right, bottom
        // order.
        return InsetsFactory.create(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class rather than instanceof; the class is final, so both behave
        // alike.
        if (o != null && InsetsCompat.class == o.getClass()) {
            InsetsCompat other = (InsetsCompat) o;
            return bottom == other.bottom
                    && left == other.left
                    && right == other.right
                    && top == other.top;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Order-sensitive hash: insets (1, 2, 3, 4) give ((1*31+2)*31+3)*31+4 = 31810.
        return ((((left * 31) + top) * 31) + right) * 31 + bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
