package unnamed;

import java.util.HashMap;

/**
 * Mix-in classes by target class: the annotations of a mix-in are read as if on its target.
 */
public final class MixinRegistry {
    public final HashMap mixins = new HashMap();

    public final Class findMixInClassFor(Class cls) {
        return (Class) mixins.get(cls);
    }
}
