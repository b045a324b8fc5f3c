package unnamed;

public final class ha2 {
}
