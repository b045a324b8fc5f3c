package unnamed;

/** Gives the audio sink the output capabilities described by a Document. */
public final class CapabilitiesProvider {
    public final Document document;

    public CapabilitiesProvider(Document document) {
        this.document = document;
    }
}
