package unnamed;

/**
 * What the properties of a type are gathered from: the configuration, whether they are gathered
 * for writing values (settable) or reading them, the type, its description and how accessor
 * names map to property names.
 */
public final class TypeDescriptor2 {
    public final com.fasterxml.jackson.databind.cfg.a configuration;
    public final boolean settable;
    public final ResolvedType type;
    public final AnnotationHolder classDef;
    public final BeanPropertyNamer naming;

    public TypeDescriptor2(com.fasterxml.jackson.databind.cfg.a configuration, boolean settable, ResolvedType type,
            AnnotationHolder classDef, BeanPropertyNamer naming) {
        this.configuration = configuration;
        this.settable = settable;
        this.type = type;
        this.classDef = classDef;
        this.naming = naming;
    }
}
