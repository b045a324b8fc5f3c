package unnamed;

public final class MethodMember {
}
