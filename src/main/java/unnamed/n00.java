package unnamed;

public final class n00 {
}
