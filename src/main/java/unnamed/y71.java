package unnamed;

public final class y71 {
}
