package unnamed;

/** One renderer of the media player, as made by a renderers factory. */
public interface PlayerModule {
}
