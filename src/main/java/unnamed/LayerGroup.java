package unnamed;

public final class LayerGroup {
}
