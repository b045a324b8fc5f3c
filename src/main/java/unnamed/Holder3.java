package unnamed;

import java.util.HashMap;

/**
 * A value, with one holder for each priority.
 */
public final class Holder3 {
    public Object value;
    public final HashMap holders = new HashMap();
}
