package unnamed;

public final class HolderInfo {
}
