package unnamed;

public final class MemberLink {
}
