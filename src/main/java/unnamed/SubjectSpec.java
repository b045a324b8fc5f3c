package unnamed;

/**
 * Serialization config: the shared settings, the mapper features (j) and a mask of
 * SerializationFeature flags (u).
 */
public final class SubjectSpec extends com.fasterxml.jackson.databind.cfg.b {
    public final BaseConfig base;
    public final int u;
    public final OutputStyle t;
    public final OutputStyle defaultStyle;
    public final ArrayListSupplier collectionSupplier;

    public SubjectSpec(BaseConfig base, TypeIntrospector subtypes, MixinRegistry mixins, TypeResolverCache rootNames,
            ValueHolder3 overrides, ArrayListSupplier pools) {
        super(base, subtypes, mixins, rootNames, overrides, pools);
        this.base = base;
        this.u = SerializationFeature.defaults();
        this.t = new OutputStyle("  ");
        this.defaultStyle = this.t;
        this.collectionSupplier = pools;
    }

    /** A copy with other mapper features and serialization features. */
    public SubjectSpec(SubjectSpec src, long mapperFeatures, int features) {
        super(src, mapperFeatures);
        this.base = src.base;
        this.u = features;
        this.t = src.t;
        this.defaultStyle = src.defaultStyle;
        this.collectionSupplier = src.collectionSupplier;
    }

    public final boolean isEnabled(SerializationFeature feature) {
        return (feature.getMask() & u) != 0;
    }

    public final boolean n(SerializationFeature feature) {
        return isEnabled(feature);
    }

    /** Whether a mapper feature is on. */
    public final boolean k(MapperFeature feature) {
        return (feature.k & mapperFeatures) != 0;
    }

    public final AnnotationFilter getAnnotationIntrospector() {
        return base.l;
    }
}
