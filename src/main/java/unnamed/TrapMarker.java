package unnamed;

/** The map marker of a trap; dirty until it is drawn again. */
public final class TrapMarker {
    public final GeoBounds trap;
    public boolean dirty = true;

    public TrapMarker(GeoBounds trap) {
        this.trap = trap;
    }
}
