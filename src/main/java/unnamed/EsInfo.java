package unnamed;

import java.util.List;

/**
 * One elementary stream of a transport stream program: its stream type, its ISO 639 language and
 * audio type, its DVB subtitle entries, and the raw bytes of its descriptors (payload).
 */
public final class EsInfo {
    public final int streamType;
    public final String language;
    public final int audioType;
    public final List subtitleInfos;
    public final byte[] payload;

    public EsInfo(int streamType, String language, int audioType, List subtitleInfos, byte[] payload) {
        this.streamType = streamType;
        this.language = language;
        this.audioType = audioType;
        this.subtitleInfos = subtitleInfos;
        this.payload = payload;
    }

    /**
     * The role flags of the audio type: 2 (for the hearing impaired) gives enhanced dialog
     * intelligibility (2048), 3 (commentary for the visually impaired) describes the video (512).
     */
    public int computeFlags() {
        switch (audioType) {
            case 2:
                return 2048;
            case 3:
                return 512;
            default:
                return 0;
        }
    }
}
