package unnamed;

// SKELETON
public class LicenseManager {
}
