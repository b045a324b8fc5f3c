package unnamed;

// SKELETON
public class LicenseTier {
}
