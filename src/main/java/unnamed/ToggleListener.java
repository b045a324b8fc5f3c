package unnamed;

// SKELETON
public interface ToggleListener {
}
