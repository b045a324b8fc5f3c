package unnamed;

public final class LocalMediaFile {
}
