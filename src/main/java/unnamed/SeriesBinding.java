package unnamed;

import java.util.ArrayList;

/**
 * The layers of one series of the XY graph, one per session of the controller: kind 0 the main
 * series, kind 1 the comparisons.
 */
public final class SeriesBinding extends ViewHolderCache {
    public final AnalysisXyGraphController graph;
    public final int kind;
    /** The layers, in the order they were made. */
    public final ArrayList entries = holders;
    public boolean enabled;

    public SeriesBinding(AnalysisXyGraphController graph, ChannelController controller, int kind) {
        super(controller);
        this.graph = graph;
        this.kind = kind;
    }

    @Override
    public Layer createHolder(AnalysisModel model) {
        if (ViewModes.isComparison(model.slot) != (kind == 1)) return null;
        return kind == 0 ? new BroadcastOperation(this, model, graph) : new MapView(this, model, graph);
    }
}
