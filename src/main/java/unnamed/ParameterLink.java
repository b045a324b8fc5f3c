package unnamed;

public final class ParameterLink {
}
