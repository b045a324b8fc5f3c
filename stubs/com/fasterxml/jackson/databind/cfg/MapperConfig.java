// Stand-in for Jackson Databind's MapperConfig: the mapper features that a configuration holds.
package com.fasterxml.jackson.databind.cfg;

public abstract class MapperConfig {
    /** The enabled mapper features, a bit for each by its ordinal. */
    public final long mapperFeatures;

    protected MapperConfig(long mapperFeatures) {
        this.mapperFeatures = mapperFeatures;
    }

    public final boolean isEnabled(unnamed.MappingFeature feature) {
        return (mapperFeatures & (1L << feature.ordinal())) != 0;
    }
}
