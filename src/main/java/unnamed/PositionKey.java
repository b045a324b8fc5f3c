package unnamed;

/** A map position as a set key: equal when both coordinates are equal. */
public final class PositionKey {
    public final double x;
    public final double y;

    public PositionKey(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PositionKey)) {
            return false;
        }
        PositionKey other = (PositionKey) o;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
