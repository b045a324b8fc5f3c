package unnamed;

import java.util.List;

/** Stand-in for the ID3 metadata and DVB subtitle reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class MetadataStreamReader extends SkippedStreamReader {
    public MetadataStreamReader() {
    }

    public MetadataStreamReader(List subtitleInfos) {
    }
}
