package unnamed;

/** Where a running video export shows its frames while it renders them. */
public interface PreviewSurface {
}
