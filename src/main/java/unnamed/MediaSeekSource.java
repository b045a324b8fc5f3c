package unnamed;

/** A media source whose periods a slot refers to. */
public interface MediaSeekSource {
}
