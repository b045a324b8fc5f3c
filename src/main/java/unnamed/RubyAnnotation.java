package unnamed;

public final class RubyAnnotation {
}
