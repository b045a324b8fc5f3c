package unnamed;

public final class DescriptionBuilder {
}
