package unnamed;

// SKELETON
public interface ModelListener {
}
