package unnamed;

public final class SeriesLayer extends Layer {
    public final AnalysisGraphPresenter chart;

    public SeriesLayer(ComparisonTask owner, AnalysisModel model, AnalysisGraphPresenter chart) {
        super(owner, model, 0);
        this.chart = chart;
    }
}
