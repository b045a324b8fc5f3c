/*
 * A Jackson deserialization config that holds a feature bitmask and shared collaborators. The
 * second constructor copies everything from a source config, replacing only the mapper and
 * deserialization features. Both resolve methods use the same lookup chain.
 */
package unnamed;

public final class ObjectMapperConfig extends com.fasterxml.jackson.databind.cfg.b {
    public final int features;
    public final AbstractSeparator inclusion;
    public final ConfigState subtypeResolver;
    public final TypeResolverCache o;
    public final BaseConfig base;
    public final JsonNodeFactory t;
    /**
     * Computed once from DeserializationFeature by a library helper and used by the first
     * constructor.
     */
    public static final int defaultFeatures = com.fasterxml.jackson.databind.cfg.a.b(DeserializationFeature.class);

    public ObjectMapperConfig(BaseConfig base,
            TypeIntrospector introspector,
            MixinRegistry mixins,
            TypeResolverCache rootNames,
            ValueHolder3 interfaces,
            ConfigState subtypes,
            ArrayListSupplier pools) {
        super(base, introspector, mixins, rootNames, interfaces, pools);
        features = defaultFeatures;
        inclusion = AbstractSeparator.DEFAULT;
        subtypeResolver = subtypes;
        o = rootNames;
        this.base = base;
        t = JsonNodeFactory.instance;
    }

    /**
     * A copy constructor: collaborators are shared with src, and only the two feature sets change.
     */
    public ObjectMapperConfig(ObjectMapperConfig src, long mapperFeatures, int deserFeatures) {
        super(src, mapperFeatures);
        features = deserFeatures;
        inclusion = src.inclusion;
        subtypeResolver = src.subtypeResolver;
        o = src.o;
        base = src.base;
        t = src.t;
    }

    public final TypeDescription resolveSerializer(ResolvedType type) {
        ((DescriptionBuilder) k.k).getClass();
        // Tries the standard lookup first, then the built-in one, then builds a description from
        // the collected properties; the first non-null result is returned.
        TypeDescription resolved = DescriptionBuilder.findStandard(this, type);
        if (resolved == null) {
            resolved = DescriptionBuilder.findBuiltin(this, type);
            if (resolved == null) {
                PropertyCollection properties = DescriptionBuilder.collectProperties(this, type, this, false);
                resolved = new TypeDescription(properties);
            }
        }
        return resolved;
    }

    public final TypeDescription resolveDeserializer(ResolvedType type) {
        ((DescriptionBuilder) k.k).getClass();
        // The same three-step chain as resolveSerializer.
        TypeDescription resolved = DescriptionBuilder.findStandard(this, type);
        if (resolved == null) {
            resolved = DescriptionBuilder.findBuiltin(this, type);
            if (resolved == null) {
                PropertyCollection properties = DescriptionBuilder.collectProperties(this, type, this, false);
                resolved = new TypeDescription(properties);
            }
        }
        return resolved;
    }

    public final boolean isFeatureEnabled(DeserializationFeature feature) {
        // A bitmask test; with features 0b0101, a feature whose k is 0b0100 is enabled and one
        // with 0b0010 is not.
        return (feature.k & features) != 0;
    }

    public final AnnotationFilter getAnnotationFilter() {
        return base.l;
    }
}
