package unnamed;

/**
 * The span of an {@link AnalysisModel}'s session.
 */
public final class AnalysisSource {
    public final AnalysisModel model;
    public double span;

    public AnalysisSource(AnalysisModel model) {
        this.model = model;
        double end = model.getEnd();
        this.span = Double.isNaN(end) ? 0.0 : end - model.getStart();
    }
}
