/*
 * A cap of type 3 drawn from a bitmap descriptor at a reference width; both arguments pass through
 * checkArguments inside the super call, so a null descriptor or a width of zero or less fails
 * before CapBase is built.
 */
package unnamed;

public final class CustomCap extends CapBase {
    public final TaggedHolder bitmapDescriptor;
    public final float refWidth;

    public CustomCap(TaggedHolder bitmapDescriptor, float refWidth) {
        super(3, checkArguments(bitmapDescriptor, refWidth), refWidth);
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }

    // Validates the arguments before the superclass constructor runs
    private static TaggedHolder checkArguments(TaggedHolder bitmapDescriptor, float refWidth) {
        Preconditions3.checkNotNull(bitmapDescriptor, "bitmapDescriptor must not be null");
        // NaN passes this check, since NaN <= 0 is false.
        if (refWidth <= 0.0F) {
            Preconditions.throwIllegalArgument("refWidth must be positive");
            throw null;
        }
        return bitmapDescriptor;
    }


    @Override
    public final String toString() {
        return "[CustomCap: bitmapDescriptor=" + bitmapDescriptor + " refWidth=" + refWidth + "]";
    }
}
