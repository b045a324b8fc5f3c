package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One display of a gauge: its type (also its name, the key in the gauge's displays), its channel
 * inputs by name, and its params. inputs and bindings are the same map; params, properties and
 * props the same PropertyMap.
 */
public final class Display2 {
    public final String type;
    public final String name;
    public final LinkedHashMap<String, NameValuePair> inputs;
    public final LinkedHashMap<String, NameValuePair> bindings;
    public final PropertyMap params;
    public final PropertyMap properties;
    public final PropertyMap props;

    public Display2(String type, ArrayList inputs, PropertyMap params) {
        this.type = type;
        this.name = type;
        this.inputs = new LinkedHashMap<String, NameValuePair>();
        this.bindings = this.inputs;
        if (inputs != null) {
            for (Object input : inputs) {
                NameValuePair pair = (NameValuePair) input;
                this.inputs.put(pair.name, pair);
            }
        }
        this.params = new PropertyMap(params);
        this.properties = this.params;
        this.props = this.params;
    }

    public final Display2 copy() {
        return new Display2(this.type, new ArrayList<NameValuePair>(this.inputs.values()), this.params);
    }

    /** The channel of the named input, or null. */
    public final DeviceSelector getSelector(String inputName) {
        NameValuePair input = this.inputs.get(inputName);
        return input != null ? input.selector : null;
    }

    /** Carries key over from source to target where source holds it. */
    public final void linkProperty(String key, PropertyMap source, PropertyMap target) {
        Object value = source != null ? source.values.get(key) : null;
        if (value != null && target != null) {
            target.values.put(key, value);
        }
    }
}
