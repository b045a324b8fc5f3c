package unnamed;

public final class NumberText {
}
