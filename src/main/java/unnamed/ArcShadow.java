package unnamed;

/** The shadow of one arc of a PathBuilder's outline. */
public final class ArcShadow {
    public final ArcShape arc;

    public ArcShadow(ArcShape arc) {
        this.arc = arc;
    }
}
