package unnamed;

public final class AnnotationEntry {
}
