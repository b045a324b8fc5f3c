package unnamed;

public final class ReleaseMessage {
}
