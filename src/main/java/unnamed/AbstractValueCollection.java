/*
 * Abstract collection whose subclasses must supply their backing set through createSource.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Set;

public abstract class AbstractValueCollection extends AbstractCollection implements Collection {
    public abstract Set createSource();
}
