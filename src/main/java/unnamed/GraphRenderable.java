package unnamed;

public interface GraphRenderable {
}
