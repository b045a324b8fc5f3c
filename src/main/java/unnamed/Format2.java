package unnamed;

/**
 * The header of one stream of an AVI file: its four-character type, and its time base (rate / scale
 * units per second) with its length in those units.
 */
public final class Format2 {
    public final int streamType;
    public final int scale;
    public final int rate;
    public final int length;

    public Format2(int streamType, int scale, int rate, int length) {
        this.streamType = streamType;
        this.scale = scale;
        this.rate = rate;
        this.length = length;
    }

    /** The track type: 1 audio ("auds"), 2 video ("vids"), 3 text ("txts"), or -1. */
    public final int getType() {
        switch (streamType) {
            case 0x73647561:
                return 1;
            case 0x73646976:
                return 2;
            case 0x73747874:
                return 3;
            default:
                return -1;
        }
    }
}
