package unnamed;

public final class Point2 {
}
