package unnamed;

public final class SubjectSpec {
}
