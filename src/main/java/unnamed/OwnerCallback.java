package unnamed;

public final class OwnerCallback {
}
