package unnamed;

/** One audio processing step of the audio sink's chain. */
public interface RendererEntry {
}
