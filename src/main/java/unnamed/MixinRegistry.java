package unnamed;

public final class MixinRegistry {
}
