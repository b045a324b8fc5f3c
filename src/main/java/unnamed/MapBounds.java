package unnamed;

/**
 * A rectangle on the map: the first coordinate (latitude, or x) runs from south to north, the
 * second (longitude, or y) from west to east.
 */
public final class MapBounds {
    public double south, west, north, east;

    public MapBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }

    /** The empty rectangle at one point. */
    public MapBounds(double lat, double lng) {
        this(lat, lng, lat, lng);
    }

    /** Tile (x, y) of the given zoom level, in the unit square the tiles divide. */
    public static MapBounds fromTile(int x, int y, int level) {
        double n = 1 << level;
        return new MapBounds(x / n, y / n, (x + 1) / n, (y + 1) / n);
    }

    public static boolean intersects(MapBounds a, MapBounds b) {
        return a.south <= b.north && b.south <= a.north && a.west <= b.east && b.west <= a.east;
    }

    public final boolean isValid() {
        return south <= north && west <= east && !Double.isNaN(south + west + north + east);
    }

    /** Grows to take in the point. */
    public final void include(double lat, double lng) {
        south = Math.min(south, lat);
        north = Math.max(north, lat);
        west = Math.min(west, lng);
        east = Math.max(east, lng);
    }

    public final void expandTo(double lat, double lng) {
        include(lat, lng);
    }

    public final void inflate(double margin) {
        south -= margin;
        west -= margin;
        north += margin;
        east += margin;
    }
}
