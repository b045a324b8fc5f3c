package unnamed;

/**
 * Where a legacy gauge sits: its horizontal and vertical position codes (0 center; horizontally
 * 2 right, else left; vertically 2 bottom, else top, as GaugeLayoutBuilder maps them) and whether
 * its row runs vertically. horizontalAlign and verticalAlign are the same codes.
 */
public final class Position {
    /** The position a stored gauge without one gets: both codes 0, vertical. */
    public static final Position DEFAULT = new Position(0, 0, true);

    public final int horizontalPosition, horizontalAlign;
    public final int verticalPosition, verticalAlign;
    public final boolean vertical;

    public Position(int horizontalPosition, int verticalPosition, boolean vertical) {
        this.horizontalPosition = this.horizontalAlign = horizontalPosition;
        this.verticalPosition = this.verticalAlign = verticalPosition;
        this.vertical = vertical;
    }
}
