package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

/** The last probes of a video file's start time, after the DJI clock and trailer. */
public final class DurationProbe {
    private DurationProbe() {
    }

    /**
     * The mvhd creation time in epoch milliseconds, or Long.MAX_VALUE without the box or with a
     * time before 2010.
     */
    public static long probeDurationFallback(FileInputStream file) {
        try {
            CharacteristicHolder src = new CharacteristicHolder(file);
            GpmfTrack mvhd = ((GpmfTrack) src.root).findChild("moov/mvhd");
            byte[] data = mvhd == null ? new byte[0] : mvhd.readData(src, 128);
            boolean version0 = data.length > 0 && (data[0] & 255) == 0;
            if (data.length < (version0 ? 8 : 12)) {
                return Long.MAX_VALUE;
            }
            // MP4 times count seconds from 1904.
            long unixSec = (version0 ? ByteReader.readUnsigned(data, 4, 4, false) : ByteReader.readLong(4, data)) - 2082844800L;
            return unixSec >= 1262304000L ? unixSec * 1000L : Long.MAX_VALUE;
        } catch (IOException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The handler name of the file's first metadata ("meta") track, or null. */
    public static String readHeaderString(FileInputStream file) {
        try {
            CharacteristicHolder src = new CharacteristicHolder(file);
            for (Object trak : ((GpmfTrack) src.root).findChildren("moov/trak")) {
                GpmfTrack hdlr = ((GpmfTrack) trak).findChild("mdia/hdlr");
                byte[] data = hdlr == null ? new byte[0] : hdlr.readData(src, 1024);
                // The name follows the version, pre-defined, handler type and reserved fields.
                if (data.length > 24 && AsciiReader.readAscii(8, 4, data).equals("meta")) {
                    return AsciiReader.readAscii(24, data.length - 24, data).trim();
                }
            }
        } catch (IOException e) {
        }
        return null;
    }
}
