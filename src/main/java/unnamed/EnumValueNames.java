package unnamed;

public final class EnumValueNames {
}
