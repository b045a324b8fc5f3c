package unnamed;

/**
 * Names the camera source a request is for.
 */
public final class SourceSpec {
    public final String id;

    public SourceSpec(String id) {
        this.id = id;
    }
}
