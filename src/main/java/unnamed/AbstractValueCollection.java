package unnamed;

import java.util.Collection;

public abstract class AbstractValueCollection extends f01 implements Collection {
    /**
     * Subclasses supply the collection's source through this method.
     */
    public abstract o01 createSource();
}
