package unnamed;

public final class SpringParams {
}
