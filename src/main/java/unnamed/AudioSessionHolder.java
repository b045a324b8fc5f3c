package unnamed;

public final class AudioSessionHolder {
}
