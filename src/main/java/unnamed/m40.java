package unnamed;

public final class m40 {
}
