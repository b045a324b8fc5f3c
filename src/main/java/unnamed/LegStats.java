package unnamed;

/**
 * One leg of a lap: the trap it ends at, the leg before it, and the lap's time and distance when
 * the trap was crossed. getValue picks one of the two by chart axis (0 time, else distance).
 */
public final class LegStats {
    public final Channel owner;
    public final LegStats previous;
    public final GeoBounds position;
    public final double time;
    public final double distance;

    public LegStats(Channel owner, LegStats previous, GeoBounds position, double time, double distance) {
        this.owner = owner;
        this.previous = previous;
        this.position = position;
        this.time = time;
        this.distance = distance;
    }

    public final double getValue(int axis) {
        return axis == 0 ? time : distance;
    }
}
