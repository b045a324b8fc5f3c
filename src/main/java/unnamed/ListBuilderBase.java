package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Collects elements into a growing array. Once shared is set, the next append copies the array
 * first, so a list already built over it never changes.
 */
public abstract class ListBuilderBase {
    public Object[] elements;
    public int size;
    public boolean shared;

    public ListBuilderBase(int capacity) {
        this.elements = new Object[capacity];
    }

    public abstract ListBuilderBase add(Object element);

    public final void append(Object element) {
        // Null elements are refused, as in every read-only list built here.
        element.getClass();
        int needed = this.size + 1;
        if (this.elements.length < needed) {
            int capacity = Math.max(needed, this.elements.length + (this.elements.length >> 1) + 1);
            this.elements = Arrays.copyOf(this.elements, capacity);
            this.shared = false;
        } else if (this.shared) {
            this.elements = this.elements.clone();
            this.shared = false;
        }
        this.elements[this.size++] = element;
    }

    public final ListBuilderBase addAll(List list) {
        for (Object element : list) {
            add(element);
        }
        return this;
    }
}
