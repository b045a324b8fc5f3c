package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Builds the descriptions of types: the standard ones (scalars and trees) and the platform's
 * collections need no properties; other types have theirs collected.
 */
public final class DescriptionBuilder {

    /** The description of a scalar or tree type, null for others. */
    public static TypeDescription findStandard(ObjectMapperConfig config, ResolvedType type) {
        Class cls = type.rawClass;
        if (cls.isPrimitive() || cls == String.class || cls == Boolean.class || Number.class.isAssignableFrom(cls)
                || cls == Object.class || JsonNode.class.isAssignableFrom(cls) || cls.isEnum()) {
            return new TypeDescription(type);
        }
        return null;
    }

    /** The description of a platform collection, map or array type, null for others. */
    public static TypeDescription findBuiltin(ObjectMapperConfig config, ResolvedType type) {
        Class cls = type.rawClass;
        if (cls.isArray() || (ClassLookup.isStandardType(cls) && (Collection.class.isAssignableFrom(cls) || Map.class.isAssignableFrom(cls)))) {
            return new TypeDescription(type);
        }
        return null;
    }

    public static PropertyCollection collectProperties(ObjectMapperConfig config, ResolvedType type, Object mixins, boolean forSerialization) {
        return new PropertyCollection(type, forSerialization);
    }
}
