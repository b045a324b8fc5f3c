package unnamed;

/**
 * The step of a recalculation chain that runs the cross-correlation fetch of the session once the
 * step before it is done (kind 0 after the calibration, 1 after a gauge source is written); the
 * fetch resolves to FALSE at once unless generate is set.
 */
public final class GeneratorFactory implements ValueMapper {
    public final int kind;
    public final TaggedDelegate owner;
    public final RaceSession session;
    public final boolean generate;

    public GeneratorFactory(int kind, TaggedDelegate owner, RaceSession session, boolean generate) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
        this.generate = generate;
    }

    @Override
    public final Object apply2(Object value) {
        return this.owner.buildFetchChain(this.session, this.generate);
    }
}
