package unnamed;

/**
 * What a dashboard element is bound to: the gauge properties, its id, the data field it shows,
 * the fragment that hosts it and its kind (0 text, 1 value, 2 bar, 3 list, 4 fixed).
 */
public final class ElementContext {
    public final PropertyMap properties;
    public final String elementId;
    public final String field;
    public final BaseFragment3 fragment;
    public final int kind;

    public ElementContext(PropertyMap properties, String elementId, String field, BaseFragment3 fragment, int kind) {
        this.properties = properties;
        this.elementId = elementId;
        this.field = field;
        this.fragment = fragment;
        this.kind = kind;
    }
}
