package unnamed;

/**
 * One element of a gauge, by name, with its properties (such as isVisible) and its layout.
 */
public final class GaugeElement {
    public final String name;
    public final PropertyMap properties;
    public final Object layout;

    public GaugeElement(String name, PropertyMap properties, Object layout) {
        this.name = name;
        this.properties = properties != null ? properties : new PropertyMap();
        this.layout = layout;
    }
}
