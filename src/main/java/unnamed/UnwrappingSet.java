/*
 * Changes AbstractSet's bulk removal. removeAll first unwraps an AbstractValueCollection to its
 * source. It then either iterates this set and probes a larger argument set, or removes the
 * argument's elements one by one.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class UnwrappingSet extends AbstractSet {
    @Override
    public boolean removeAll(Collection input) {
        // getClass() throws on a null argument before any work is done.
        input.getClass();
        if (input instanceof AbstractValueCollection) {
            input = ((AbstractValueCollection)input).createSource();
        }
        // a larger set is cheaper to query than to iterate
        if (input instanceof Set && input.size() > this.size()) {
            boolean modified = false;
            Iterator iterator = this.iterator();
            while (iterator.hasNext()) {
                if (!input.contains(iterator.next())) continue;
                iterator.remove();
                modified = true;
            }
            return modified;
        }
        Iterator input2 = input.iterator();
        boolean modified = false;
        while (input2.hasNext()) {
            // Each remove result is ORed in, so a later duplicate element cannot reset modified to
            // false.
            modified |= this.remove(input2.next());
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection input) {
        input.getClass();
        return super.retainAll(input);
    }
}
