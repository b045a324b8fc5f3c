package unnamed;

import java.util.List;

/**
 * Stand-in for the reader of the captions that video streams carry in SEI messages (kind 0 H.264
 * and H.265, 1 MPEG-2 and H.263): the video stand-ins decode no SEI, so it reads nothing.
 */
public final class SeiCaptionReader {
    public SeiCaptionReader(int kind, List captionFormats) {
    }
}
