package unnamed;

/**
 * A corner size given in pixels. k holds the shared description builder of the mapper configs.
 */
public final class k {
    public static final DescriptionBuilder k = new DescriptionBuilder();

    public final float size;

    public k(float size) {
        this.size = size;
    }

    public final float getCornerSize() {
        return size;
    }
}
