/*
 * Starts with 3 passed to the stack, then copies every entry of DefaultContext.defaults into its
 * own map.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ClonedLinkedMap extends ValueStack {
    public ClonedLinkedMap() {
        super(3);
        ValueStack defaults = DefaultContext.defaults;
        defaults.getClass();
        ((LinkedHashMap) values).putAll((LinkedHashMap) defaults.values);
    }
}
