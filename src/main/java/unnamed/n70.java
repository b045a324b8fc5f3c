package unnamed;

public final class n70 {
}
