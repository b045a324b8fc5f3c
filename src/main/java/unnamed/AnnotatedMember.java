package unnamed;

public final class AnnotatedMember {
}
