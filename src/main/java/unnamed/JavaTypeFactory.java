package unnamed;

public final class JavaTypeFactory {
}
