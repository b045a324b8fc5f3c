package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * One gauge of a page: its id (also called pageNumber, its key in the page), its type, its
 * displays by name and its params. displays and elements are the same map; params, properties
 * and metadata the same PropertyMap.
 */
public final class Gauge {
    public final int id;
    public final int pageNumber;
    public final String type;
    public final TreeMap displays;
    public final TreeMap elements;
    public final PropertyMap params;
    public final PropertyMap properties;
    public final PropertyMap metadata;

    public Gauge(int id, String type, ArrayList displays, PropertyMap params) {
        this.id = id;
        this.pageNumber = id;
        this.type = type;
        this.displays = new TreeMap();
        this.elements = this.displays;
        if (displays != null) {
            for (Object display : displays) {
                this.displays.put(((Display2) display).name, display);
            }
        }
        this.params = new PropertyMap(params);
        this.properties = this.params;
        this.metadata = this.params;
    }

    /** A deep copy under another id. */
    public final Gauge withId(int newId) {
        ArrayList copies = new ArrayList();
        for (Object display : this.displays.values()) {
            copies.add(display instanceof Display2 ? ((Display2) display).copy() : display);
        }
        return new Gauge(newId, this.type, copies, this.params);
    }

    /**
     * This gauge over the defaults that config gives its type: every default display and param
     * that the gauge lacks is added, and what the gauge holds wins. Without defaults for the type
     * it is a plain copy.
     */
    public final Gauge adapt(LayerConfig config) {
        Gauge defaults = config.buildLayout(this);
        if (defaults == null) {
            return withId(this.id);
        }
        ArrayList merged = new ArrayList();
        for (Object value : defaults.displays.values()) {
            Display2 base = (Display2) value;
            Display2 own = getDisplay(base.name);
            if (own == null) {
                merged.add(base);
            } else {
                ArrayList inputs = new ArrayList(base.inputs.values());
                for (NameValuePair input : own.inputs.values()) {
                    inputs.remove(base.inputs.get(input.name));
                    inputs.add(input);
                }
                merged.add(new Display2(own.type, inputs, base.params.merge(own.params)));
            }
        }
        for (Object value : this.displays.values()) {
            if (value instanceof Display2 && !defaults.displays.containsKey(((Display2) value).name)) {
                merged.add(((Display2) value).copy());
            }
        }
        return new Gauge(this.id, this.type, merged, defaults.params.merge(this.params));
    }

    public final Gauge applyLayout(LayerConfig config) {
        return adapt(config);
    }

    public final Gauge resolve(LayerConfig config) {
        return adapt(config);
    }

    public final Gauge copy(LayerConfig config) {
        return adapt(config);
    }

    public final Gauge toTemplate(LayerConfig config) {
        return adapt(config);
    }

    public final Display2 getDisplay(String name) {
        Object display = this.displays.get(name);
        return display instanceof Display2 ? (Display2) display : null;
    }

    public final Display2 findDisplay(String name) {
        return getDisplay(name);
    }

    /** The params of the named display, or null. */
    public final PropertyMap elementProperties(String name) {
        Display2 display = getDisplay(name);
        return display != null ? display.params : null;
    }

    public final Display2 getElement(String name) {
        return getDisplay(name);
    }

    public final Display2 findElement(String name) {
        return getDisplay(name);
    }

    /** The channel of input inputName of the display displayName, or null. */
    public final DeviceSelector findSelector(String displayName, String inputName) {
        Display2 display = getDisplay(displayName);
        return display != null ? display.getSelector(inputName) : null;
    }

    /** Binds input inputName of the display displayName to channel, adding the display if needed. */
    public final void setChannel(DeviceSelector channel, String displayName, String inputName) {
        Display2 display = getDisplay(displayName);
        if (display == null) {
            display = new Display2(displayName, null, null);
            this.displays.put(displayName, display);
        }
        display.inputs.put(inputName, new NameValuePair(inputName, channel));
    }

    public final void addDeviceElement(DeviceSelector channel, String displayName, String inputName) {
        setChannel(channel, displayName, inputName);
    }
}
