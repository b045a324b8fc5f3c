package unnamed;

public final class StringSource {
}
