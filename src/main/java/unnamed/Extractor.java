package unnamed;

import java.io.IOException;

/**
 * Reads one media container format from an input and feeds its tracks to an output.
 */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
