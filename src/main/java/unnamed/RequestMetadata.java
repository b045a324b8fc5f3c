package unnamed;

public final class RequestMetadata {
}
