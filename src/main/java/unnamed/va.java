package unnamed;

public final class va {
}
