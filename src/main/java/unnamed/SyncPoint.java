package unnamed;

public final class SyncPoint {
}
