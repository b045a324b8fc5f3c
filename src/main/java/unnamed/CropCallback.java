package unnamed;

/** Set on a crop provider by the view that shows its crops; the provider calls nothing on it yet. */
public interface CropCallback {
}
