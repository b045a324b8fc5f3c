/*
 * Corner size equal to another corner size plus a fixed offset, clamped so it never drops below
 * zero. Nested instances are flattened at construction, so equality and hashing compare the
 * innermost delegate and the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final CornerSize delegate;

    public final float offset;

    /**
     * Example: new AddedCornerSize(2, new AddedCornerSize(3, s)) ends with delegate s and offset
     * 5.
     */
    public AddedCornerSize(float adjustment, CornerSize other) {
        // Fold nested adjustments into a single one
        while (other instanceof AddedCornerSize) {
            adjustment += ((AddedCornerSize) other).offset;
            other = ((AddedCornerSize) other).delegate;
        }
        this.delegate = other;
        this.offset = adjustment;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Clamp example: a delegate size of 4 with offset -6 yields 0, not -2.
        return Math.max(0.0f, this.delegate.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize addedCornerSize = (AddedCornerSize) obj;
        return this.delegate.equals(addedCornerSize.delegate) && this.offset == addedCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.delegate, Float.valueOf(this.offset)});
    }
}
