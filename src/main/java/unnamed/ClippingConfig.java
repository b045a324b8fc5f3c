package unnamed;

public final class ClippingConfig {
}
