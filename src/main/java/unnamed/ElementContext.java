package unnamed;

/**
 * One setting of a dashboard element, as the editor rows edit it: the value stored in the gauge
 * properties under field, with the element id and field joined as its id. The kind tells what the
 * row shows (0 text, 1 value, 2 bar, 3 list, 4 fixed). Each write tells the hosting fragment, which
 * pushes the gauge and rebuilds its rows.
 */
public final class ElementContext extends ValueStack {
    public final PropertyMap properties;
    public final String elementId;
    public final String field;
    public final BaseFragment3 fragment;
    public final int kind;

    public ElementContext(PropertyMap properties, String elementId, String field, BaseFragment3 fragment, int kind) {
        super(ViewBuilder.joinKey(elementId, field));
        this.properties = properties;
        this.elementId = elementId;
        this.field = field;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public String getLabel() {
        return properties.getString(field, "");
    }

    @Override
    public void setLabel(String value) {
        properties.putString(field, value);
        changed();
    }

    @Override
    public float getVolume() {
        return properties.getFloat(field, 0.0f);
    }

    @Override
    public void setVolume(float value) {
        properties.putFloat(field, value);
        changed();
    }

    private void changed() {
        if (fragment instanceof Releasable2) {
            ((Releasable2) fragment).release();
        }
    }
}
