package unnamed;

public final class n31 {
}
