// Stand-in for Jackson Databind's MapperConfig (obfuscated name a): the base settings shared by the serialization and deserialization configurations.
package com.fasterxml.jackson.databind.cfg;

import unnamed.AnnotationFilter;
import unnamed.BaseConfig;
import unnamed.BasicSerializers;
import unnamed.ClassIntrospection;
import unnamed.DeserializationFeature;

public abstract class a extends MapperConfig {
    /** The base settings: introspectors, type factory, locale. */
    public final BaseConfig k;

    protected a(BaseConfig base, long mapperFeatures) {
        super(mapperFeatures);
        this.k = base;
    }

    protected a(a src, long mapperFeatures) {
        super(mapperFeatures);
        this.k = src.k;
    }

    /** The annotation introspector. */
    public final AnnotationFilter d() {
        return k.l;
    }

    /** The class annotations of type. */
    public final ClassIntrospection j(Class type) {
        return BasicSerializers.findScalarSerializer(this, k.j.constructType(type));
    }

    /** The mask of the features enabled by default. */
    public static int b(Class<DeserializationFeature> type) {
        int mask = 0;
        for (DeserializationFeature feature : type.getEnumConstants()) {
            if (feature.enabledByDefault()) {
                mask |= feature.getMask();
            }
        }
        return mask;
    }
}
