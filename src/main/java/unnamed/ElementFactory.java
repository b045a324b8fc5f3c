package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the value lists of list elements: one entry per span (A) or run (B), each with the
 * context and the decorations.
 */
public final class ElementFactory {
    public static ArrayList createValueListA(ElementContext context, List spans, List decorations, boolean visible) {
        return createList(context, spans, decorations, visible);
    }

    public static ArrayList createValueListB(ElementContext context, List runs, List decorations, boolean visible) {
        return createList(context, runs, decorations, visible);
    }

    private static ArrayList createList(ElementContext context, List items, List decorations, boolean visible) {
        ArrayList list = new ArrayList();
        if (items != null && visible) {
            for (Object item : items) {
                list.add(new Object[] {context, item, decorations});
            }
        }
        return list;
    }
}
