package unnamed;

import java.util.List;

/**
 * The choice of a list element: one of values, shown with the label at the same position, kept
 * in the gauge properties under the context's field. A (spans) and B (runs) build the same kind
 * of choice.
 */
public final class ElementFactory extends BaseChoice {
    public final ElementContext context;
    public final List values;
    public final List labels;
    public final boolean visible;

    public ElementFactory(ElementContext context, List values, List labels, boolean visible) {
        this.context = context;
        this.values = values;
        this.labels = labels;
        this.visible = visible;
    }

    public static ElementFactory createValueListA(ElementContext context, List spans, List decorations, boolean visible) {
        return new ElementFactory(context, spans, decorations, visible);
    }

    public static ElementFactory createValueListB(ElementContext context, List runs, List decorations, boolean visible) {
        return new ElementFactory(context, runs, decorations, visible);
    }

    @Override
    public List getItems() {
        return labels;
    }

    @Override
    public boolean isAvailable() {
        return visible;
    }

    /** Stored numbers are Long or Double, so numbers match by value. */
    @Override
    public int selectedIndex() {
        Object stored = context.properties.values.get(context.field);
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (value instanceof Number && stored instanceof Number
                    ? ((Number) value).doubleValue() == ((Number) stored).doubleValue()
                    : value.equals(stored)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void select(int index) {
        Object value = values.get(index);
        if (value instanceof Integer || value instanceof Long) {
            context.properties.putInt(context.field, ((Number) value).intValue());
        } else if (value instanceof Number) {
            context.properties.putDouble(context.field, ((Number) value).doubleValue());
        } else {
            context.properties.putString(context.field, String.valueOf(value));
        }
        if (context.fragment instanceof Releasable2) {
            ((Releasable2) context.fragment).release();
        }
    }
}
