package unnamed;

public final class DeltaBarElement {
}
