/*
 * Declares one lookup that maps a reflected Java Type to a ResolvedType.
 */
package unnamed;

import java.lang.reflect.Type;

public interface AdapterFactory {
    ResolvedType resolveAdapter(Type type);
}
