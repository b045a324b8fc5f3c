package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listeners held by identity: adding one twice keeps one entry. Iteration walks a copy, so a
 * listener may remove itself while being told.
 */
public final class ReferenceSet implements Iterable {
    public final ArrayList references = new ArrayList();

    public synchronized void addReference(Object reference) {
        for (Object r : references) {
            if (r == reference) {
                return;
            }
        }
        references.add(reference);
    }

    public synchronized void removeReference(Object reference) {
        for (int i = references.size() - 1; i >= 0; i--) {
            if (references.get(i) == reference) {
                references.remove(i);
            }
        }
    }

    @Override
    public synchronized Iterator iterator() {
        return new ArrayList(references).iterator();
    }
}
