package unnamed;

import java.util.ArrayList;
import com.valrinia.app.ui.graphs.GraphBufferView;

/**
 * A session's series on the analysis graph: one key per channel of the graph's item list.
 */
public final class SeriesLayer extends Layer {
    public final AnalysisGraphPresenter chart;
    public GraphBufferView graphView;
    public ItemList itemList;
    public String title;

    public SeriesLayer(ComparisonTask owner, AnalysisModel model, AnalysisGraphPresenter chart) {
        super(owner, model, 0);
        this.chart = chart;
        this.itemList = chart.itemList;
        this.channelIndex = chart.sampleCount;
        this.title = model.session != null ? model.session.getTrackName() : null;
        this.named = title != null;
    }

    public final void attachGraph(GraphBufferView graphView) {
        this.graphView = graphView;
    }

    /** Asks again for a key per channel of the item list. */
    public final void rebuild() {
        clearKeys();
        if (itemList == null) return;
        ArrayList entries = itemList.entries;
        for (int i = 0, size = entries.size(); i < size; i++) {
            addKey(TimeUtil.getElementUnit(((IndexedRef) entries.get(i)).element), true);
        }
    }

    @Override
    public final void refresh() {
        rebuild();
        if (graphView != null) graphView.invalidate();
    }
}
