/*
 * Hash map whose String keys are lower-cased with a fixed locale on both put and get, so keys
 * differing only in case share one ValueConverter entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;

public final class CaseInsensitiveMap extends HashMap {

    public final Locale locale;

    public CaseInsensitiveMap(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final Object get(Object obj) {
        // A non-String key throws ClassCastException, and a null key throws NullPointerException
        // from toLowerCase.
        String key = (String) obj;
        return (ValueConverter) super.get(key.toLowerCase(locale));
    }

    @Override
    public final Object put(Object k, Object v) {
        String key = (String) k;
        ValueConverter value = (ValueConverter) v;
        return (ValueConverter) super.put(key.toLowerCase(locale), value);
    }
}
