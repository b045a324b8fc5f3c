package unnamed;

public final class BindingSpec {
}
