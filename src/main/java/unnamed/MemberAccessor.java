package unnamed;

public final class MemberAccessor {
}
