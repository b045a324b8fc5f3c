package unnamed;

public final class NeedleElement {
}
