package unnamed;

public final class OwnerListener {
}
