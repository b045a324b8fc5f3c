/*
 * Keeps one GaugeDrawable per layout id for a GaugePresenter. rebuildLayers clears the map and
 * builds a drawable for each id in layerIds, from the presenter's template or as a plain stroke
 * drawable when none resolves. It then gives every drawable's model to the gauge controller and
 * calls onStop on the adapter host. restoreLayout appends the stored layout id before rebuilding,
 * and notifyChanged sets dirty before rebuilding.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public final class LayerController implements LayerCallback {
    public final GaugePresenter host;
    /**
     * Keyed by layout id and cleared at the start of each rebuild, so entries for ids no longer
     * listed do not remain.
     */
    public final HashMap layers;
    public final IntList layerIds;
    public final ArrayList pendingIds;
    /** The names of the layouts offered, in the order they were added. */
    public final ArrayList labels = new ArrayList();
    public final ItemRegistry registry = new ItemRegistry();
    public boolean dirty;

    public LayerController(GaugePresenter host) {
        this.host = host;
        this.layers = new HashMap();
        this.layerIds = new IntList();
        this.pendingIds = new ArrayList();
    }

    public final void rebuildLayers() {
        HashMap target = this.layers;
        target.clear();
        IntList layerIds = this.layerIds;
        int size = layerIds.size();
        GaugePresenter host = this.host;
        for (int i = 0; i < size; i++) {
            int id = layerIds.get(i);
            // A missing template, or one whose resolve returns null, leaves builder null and
            // selects the fallback below.
            Gauge template = host.gauge.getTemplate(id);
            GaugeDrawable builder = null;
            if (template != null) {
                Gauge materialized = template.resolve(host.gaugeWrapper);
                if (materialized != null) {
                    LayoutSettings settings = host.container.cameraController;
                    settings.refresh();
                    boolean interactive = settings.settings.enabled;
                    AppContainer options = host.container;
                    ChannelMonitor controller = host.gaugeController;
                    ThemeResources gaugeState = host.gaugeState;
                    TypedHolder gaugeRenderer = host.renderer;
                    DashGaugeBuilder gauge = DashGaugeBuilder.create(options, controller, gaugeState, gaugeRenderer, materialized, host.gaugeType, interactive);
                    gauge.overlayMode = host.gaugeType;
                    builder = GaugeDrawable.create(gaugeState, gauge);
                }
            }
            if (builder == null) {
                // no template for this id: fall back to a plain stroke drawable
                ThemeResources chartContext = host.gaugeState;
                StrokeStyle style = new StrokeStyle();
                style.mode = 2;
                style.offset = 1.0f;
                style.colorPrimary = chartContext.styleSet.getColor(20);
                builder = new GaugeDrawable(chartContext, new ChartAxis(chartContext, style));
            }
            // put replaces any earlier entry, so a duplicate id in layerIds keeps only the last
            // drawable built for it.
            target.put(id, builder);
        }
        // A set, so a model shared by several drawables is passed to syncMonitors once.
        HashSet models = new HashSet();
        for (GaugeDrawable drawable : (Collection<GaugeDrawable>) target.values()) {
            drawable.gaugeModel.addTo(models);
        }
        host.gaugeController.syncMonitors(models);
        ((LifecycleListener) host.adapterHost).onStop();
    }

    /** The presenter's gauge changed: the layers are built anew and the views bound again. */
    public final void notifyChanged() {
        // dirty is set before the rebuild, and nothing in this class clears it.
        dirty = true;
        rebuildLayers();
    }

    public final void restoreLayout() {
        PropertyMap props = this.host.gauge.properties;
        // The stored id is appended, not swapped in, so calling this twice lists the id twice
        // while the map still holds one drawable for it; layerIds.defaultId is the fallback passed
        // to getInt.
        this.layerIds.add(props.getInt("liveGaugeLayoutId", this.layerIds.defaultId));
        rebuildLayers();
    }
}
