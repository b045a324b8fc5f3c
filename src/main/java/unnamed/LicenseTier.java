package unnamed;

/**
 * The upgrade levels a licence can hold.
 */
public enum LicenseTier {
    TIER_ONE,
    TIER_TWO,
    TIER_THREE
}
