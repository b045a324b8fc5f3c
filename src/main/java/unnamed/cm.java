package unnamed;

public final class cm {
}
