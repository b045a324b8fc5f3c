package unnamed;

public final class PropertyValueBuffer {
}
