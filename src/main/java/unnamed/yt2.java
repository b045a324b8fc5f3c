package unnamed;

public final class yt2 {
}
