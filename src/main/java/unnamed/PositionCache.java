package unnamed;

/** The positions that a list asks to have laid out ahead, as pairs of position and distance. */
public final class PositionCache {
    public int[] positions;
    public int size;
}
