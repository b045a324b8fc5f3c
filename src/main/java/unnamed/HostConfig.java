package unnamed;

/** Settings a host hands to the codec factory it makes; the factory keeps none of them. */
public final class HostConfig {
}
