/*
 * Static initializer calls SdkCompat.noOp, then builds a route-discovery preference from
 * EmptyGroups.NONE.
 */
package unnamed;

public final class ConfigDefaults {
    static {
        SdkCompat.noOp();
        SdkCompat.createRouteDiscoveryPreferenceBuilder(EmptyGroups.NONE).build();
    }
}
