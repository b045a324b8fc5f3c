package unnamed;

public final class GestureHandler {
}
