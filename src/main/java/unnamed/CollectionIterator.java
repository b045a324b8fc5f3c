/*
 * Iterator that walks, by index from 0 up to a size captured at construction, a MenuItemMap's keys
 * (kind 0), its values (kind 1), or an ArrayBackedSet's array (kind 2). Each next advances the
 * index and allows one remove. That remove steps the index back and shrinks both the source and
 * the size, so iteration continues with the element that moved into the removed slot.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator {
    public int index;
    public boolean canRemove;
    /**
     * Snapshot of the source size, changed only by this iterator's remove, so hasNext stays in
     * step with removals made through it.
     */
    public int size;
    public int kind;
    public Object source;

    public CollectionIterator(int size) {
        this.size = size;
    }

    public CollectionIterator(MenuItemMap map, int kind) {
        this(map.size);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = map;
                return;
            default:
                this.source = map;
                return;
        }
    }

    public CollectionIterator(ArrayBackedSet list) {
        this(list.size);
        kind = 2;
        source = list;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            Object obj;
            int i = this.index;
            switch (kind) {
                case 0:
                    obj = ((MenuItemMap) source).keyAt(i);
                    break;
                case 1:
                    obj = ((MenuItemMap) source).valueAt(i);
                    break;
                default:
                    obj = ((ArrayBackedSet) source).array[i];
                    break;
            }
            this.index++;
            this.canRemove = true;
            return obj;
        }
        // Past the end, the outcome is whatever DebugLog.noSuchElement does; null is returned only
        // if that call returns.
        DebugLog.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Example: with size 3, two next calls leave index 2. Remove makes index 1, removes
            // slot 1 and sets size to 2, so the following next returns the former third element.
            this.index--;
            switch (kind) {
                case 0:
                    ((MenuItemMap) source).removeAt(this.index);
                    break;
                case 1:
                    ((MenuItemMap) source).removeAt(this.index);
                    break;
                default:
                    ((ArrayBackedSet) source).removeAt(this.index);
                    break;
            }
            this.size--;
            // Cleared so that a second remove without a next in between goes to the illegal-state
            // path.
            this.canRemove = false;
            return;
        }
        Preconditions.throwIllegalState("Call next() before removing an element.");
    }
}
