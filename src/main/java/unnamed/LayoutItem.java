package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

/**
 * One page of an overlay layout: its id (also called pageNumber, its key in the layout), its type
 * (also called name), its gauges by id in ascending order, and its params. gauges and elements are
 * the same map; params, properties, metadata, settings, props and displayParams the same
 * PropertyMap.
 */
public final class LayoutItem {
    public final int id;
    public final int pageNumber;
    public final String type;
    public final String name;
    public final TreeMap gauges;
    public final TreeMap elements;
    public final PropertyMap params;
    public final PropertyMap properties;
    public final PropertyMap metadata;
    public final PropertyMap settings;
    public final PropertyMap props;
    public final PropertyMap displayParams;

    public LayoutItem(int id, String type, ArrayList gauges, PropertyMap params) {
        this.id = id;
        this.pageNumber = id;
        this.type = type;
        this.name = type;
        this.gauges = new TreeMap();
        this.elements = this.gauges;
        if (gauges != null) {
            for (Object gauge : gauges) {
                addGauge((Gauge) gauge);
            }
        }
        this.params = new PropertyMap(params);
        this.properties = this.params;
        this.metadata = this.params;
        this.settings = this.params;
        this.props = this.params;
        this.displayParams = this.params;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    /** A gauge with an id already on the page replaces it. */
    public final void addGauge(Gauge gauge) {
        this.gauges.put(gauge.id, gauge);
    }

    public final void setGauge(Gauge gauge) {
        addGauge(gauge);
    }

    public final void replaceGauge(Gauge gauge) {
        addGauge(gauge);
    }

    public final void removeGauge(int gaugeId) {
        this.gauges.remove(gaugeId);
    }

    /** One past the highest id of the page and its gauges. */
    public final int nextId() {
        int max = this.id;
        for (Object key : this.gauges.keySet()) {
            max = Math.max(max, (Integer) key);
        }
        return max + 1;
    }

    /** The params of the named display of the first gauge that has one, or null. */
    public final PropertyMap elementProperties(String displayName) {
        for (Gauge gauge : (Collection<Gauge>) this.gauges.values()) {
            Display2 display = gauge.getDisplay(displayName);
            if (display != null) {
                return display.params;
            }
        }
        return null;
    }

    /** The channel of input inputName of the display displayName on the first gauge that has it. */
    public final DeviceSelector findSelector(String displayName, String inputName) {
        for (Gauge gauge : (Collection<Gauge>) this.gauges.values()) {
            DeviceSelector selector = gauge.findSelector(displayName, inputName);
            if (selector != null) {
                return selector;
            }
        }
        return null;
    }

    /** A copy whose gauges are filled with the defaults that config gives their types. */
    public final LayoutItem copyWith(LayerConfig config) {
        return withParams(config, this.params);
    }

    public final LayoutItem resolve(LayerConfig config) {
        return copyWith(config);
    }

    /** For a horizontal overlay: the row defaults of LayerConfig.createHorizontalRow win. */
    public final LayoutItem resizeHorizontal(LayerConfig config) {
        return withParams(config, this.params.merge(LayerConfig.createHorizontalRow(this).params));
    }

    public final LayoutItem resizeVertical(LayerConfig config) {
        PropertyMap vertical = new PropertyMap(this.params);
        vertical.putString("orientation", "vertical");
        return withParams(config, vertical);
    }

    private LayoutItem withParams(LayerConfig config, PropertyMap params) {
        ArrayList adapted = new ArrayList();
        for (Gauge gauge : (Collection<Gauge>) this.gauges.values()) {
            adapted.add(gauge.adapt(config));
        }
        return new LayoutItem(this.id, this.type, adapted, params);
    }
}
