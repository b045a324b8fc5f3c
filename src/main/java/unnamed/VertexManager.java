package unnamed;

public class VertexManager {
}
