// Stand-in for Jackson Databind's MapperConfigBase (obfuscated name b): a configuration with its mix-ins, root names and overrides.
package com.fasterxml.jackson.databind.cfg;

import unnamed.ArrayListSupplier;
import unnamed.BaseConfig;
import unnamed.MixinRegistry;
import unnamed.TypeIntrospector;
import unnamed.TypeResolverCache;
import unnamed.ValueHolder3;

public abstract class b extends a {
    public final TypeIntrospector subtypes;
    /** The mix-ins. */
    public final MixinRegistry l;
    public final TypeResolverCache rootNames;
    public final ValueHolder3 overrides;
    public final ArrayListSupplier pools;

    protected b(BaseConfig base, TypeIntrospector subtypes, MixinRegistry mixins, TypeResolverCache rootNames,
            ValueHolder3 overrides, ArrayListSupplier pools) {
        // Starts with every mapper feature off, unlike Jackson, which starts from the features
        // enabled by default.
        super(base, 0L);
        this.subtypes = subtypes;
        this.l = mixins;
        this.rootNames = rootNames;
        this.overrides = overrides;
        this.pools = pools;
    }

    protected b(b src, long mapperFeatures) {
        super(src, mapperFeatures);
        this.subtypes = src.subtypes;
        this.l = src.l;
        this.rootNames = src.rootNames;
        this.overrides = src.overrides;
        this.pools = src.pools;
    }
}
