package unnamed;

public final class LayoutItem {
}
