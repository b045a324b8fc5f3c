package unnamed;

/**
 * A comparison session's layer on the XY graph; its data is drawn by a {@link CoordinateOverlay}.
 */
public final class MapView extends Layer {
    public final AnalysisXyGraphController host;

    public MapView(SeriesBinding owner, AnalysisModel model, AnalysisXyGraphController host) {
        super(owner, model, 4);
        this.host = host;
    }
}
