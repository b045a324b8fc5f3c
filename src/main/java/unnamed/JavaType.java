package unnamed;

public final class JavaType {
}
