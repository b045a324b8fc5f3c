package unnamed;

/** Hands the extractors to a progressive source; kind records which source asked. */
public final class ExtractorFactoryHolder {
    public final DefaultExtractors extractors;
    public final int kind;

    public ExtractorFactoryHolder(DefaultExtractors extractors, int kind) {
        this.extractors = extractors;
        this.kind = kind;
    }
}
