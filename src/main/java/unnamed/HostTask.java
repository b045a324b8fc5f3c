package unnamed;

public final class HostTask {
}
