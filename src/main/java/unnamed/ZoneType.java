package unnamed;

public final class ZoneType {
}
