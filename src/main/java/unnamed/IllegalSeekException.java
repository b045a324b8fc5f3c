package unnamed;

public final class IllegalSeekException {
}
