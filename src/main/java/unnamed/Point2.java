package unnamed;

/** A point of a list, with its index there and its weight. */
public final class Point2 {
    public final int index;
    public final float weight;

    public Point2(int index, float weight) {
        this.index = index;
        this.weight = weight;
    }
}
